package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Provides further details on the batch.
 */
public class BatchInformation2 extends BaseElement
{
    private static final long serialVersionUID = 1L;
	// Unique identification, as assigned by the sender, to unambiguously identify the batch.
    private Max35Text msgId; // optional
    public Max35Text getMsgId() { return msgId; }
    public void setMsgId(Max35Text msgId) { this.msgId = msgId; }

    // Unique identification, as assigned by the sender, to unambiguously identify the payment group within the batch.
    private Max35Text pmtInfId; // optional
    public Max35Text getPmtInfId() { return pmtInfId; }
    public void setPmtInfId(Max35Text pmtInfId) { this.pmtInfId = pmtInfId; }

    // Number of individual transactions contained in the batch.
    private Max15NumericText nbOfTxs; // optional
    public Max15NumericText getNbOfTxs() { return nbOfTxs; }
    public void setNbOfTxs(Max15NumericText nbOfTxs) { this.nbOfTxs = nbOfTxs; }

    // Total of all individual amounts included in the batch, irrespective of currencies.
    private ActiveOrHistoricCurrencyAndAmount ttlAmt; // optional
    public ActiveOrHistoricCurrencyAndAmount getTtlAmt() { return ttlAmt; }
    public void setTtlAmt(ActiveOrHistoricCurrencyAndAmount ttlAmt) { this.ttlAmt = ttlAmt; }

    // Identifies whether the total amount is a total debit amount or a total credit amount.
    private CreditDebitCode cdtDbtInd; // optional
    public CreditDebitCode getCdtDbtInd() { return cdtDbtInd; }
    public void setCdtDbtInd(CreditDebitCode cdtDbtInd) { this.cdtDbtInd = cdtDbtInd; }

    /**
     * All five children are optional, and there is no endElement override, so nothing here
     * requires a child; fields are set through setters or while parsing.
     */
    public BatchInformation2()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
	throws SAXException
    {
        if(parser.isParentUri(uri))
        {
            if("MsgId".equals(localName) && parser.allowChild(0))
            {
                    // MsgId is at position 0.
                    return msgId = new Max35Text();
            }
            else if("PmtInfId".equals(localName) && parser.allowChild(-1, 1))
            {
                // -1 is passed because no required child comes before PmtInfId, and 1 is its
                // position; NbOfTxs, TtlAmt and CdtDbtInd follow the same pattern at positions 2
                // to 4.
                return pmtInfId = new Max35Text();
            }
            else if("NbOfTxs".equals(localName) && parser.allowChild(-1, 2))
            {
                return nbOfTxs = new Max15NumericText();
            }
            else if("TtlAmt".equals(localName) && parser.allowChild(-1, 3))
            {
                return ttlAmt = new ActiveOrHistoricCurrencyAndAmount();
            }
            else if("CdtDbtInd".equals(localName) && parser.allowChild(-1, 4))
            {
                return cdtDbtInd = new CreditDebitCode();
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // Writes positions 0 to 4 in order; keep this list in step with createChild when adding or
        // moving a child.
        writer.writeNamespacedElement(null, "MsgId", msgId);
        writer.writeNamespacedElement(null, "PmtInfId", pmtInfId);
        writer.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
        writer.writeNamespacedElement(null, "TtlAmt", ttlAmt);
        writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
    }
}
