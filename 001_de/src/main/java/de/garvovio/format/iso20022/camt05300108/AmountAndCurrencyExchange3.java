/*
 * Gathers four single amount details and any number of proprietary amounts under one element.
 * During parsing, createChild maps each recognized name to a new child, stores single children in
 * their fields and appends each PrtryAmt to the list. printValue writes them back in the order
 * InstdAmt, TxAmt, CntrValAmt, AnncdPstngAmt, then every PrtryAmt. There is no endElement
 * override, so unlike its sibling types this class makes no checkLastMandatory call.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class AmountAndCurrencyExchange3 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private AmountAndCurrencyExchangeDetails3 instdAmt;
    public AmountAndCurrencyExchangeDetails3 getInstdAmt() { return instdAmt;}
    public void setInstdAmt(de.garvovio.format.iso20022.camt05300108.AmountAndCurrencyExchangeDetails3 instdAmt) {
        this.instdAmt = instdAmt;
    }

    private AmountAndCurrencyExchangeDetails3 txAmt;
    public AmountAndCurrencyExchangeDetails3 getTxAmt() { return txAmt;}
    public void setTxAmt(de.garvovio.format.iso20022.camt05300108.AmountAndCurrencyExchangeDetails3 txAmt) {
        this.txAmt = txAmt;
    }

    private AmountAndCurrencyExchangeDetails3 cntrValAmt;
    public AmountAndCurrencyExchangeDetails3 getCntrValAmt() { return cntrValAmt;}
    public void setCntrValAmt(de.garvovio.format.iso20022.camt05300108.AmountAndCurrencyExchangeDetails3 cntrValAmt) {
        this.cntrValAmt = cntrValAmt;
    }

    private AmountAndCurrencyExchangeDetails3 anncdPstngAmt;
    public AmountAndCurrencyExchangeDetails3 getAnncdPstngAmt() { return anncdPstngAmt;}
    public void setAnncdPstngAmt(de.garvovio.format.iso20022.camt05300108.AmountAndCurrencyExchangeDetails3 anncdPstngAmt) {
        this.anncdPstngAmt = anncdPstngAmt;
    }

    /**
     * Starts empty and grows by one entry for each PrtryAmt element, in document order.
     */
    private List<AmountAndCurrencyExchangeDetails4> prtryAmts = new ArrayList<AmountAndCurrencyExchangeDetails4>(0);
    /**
     * Returns the live list, not a copy, so entries a caller adds here are written by printValue.
     */
    public List<AmountAndCurrencyExchangeDetails4> getPrtryAmts() {
        return prtryAmts;
    }

    @Override
    protected BaseElement createChild(
            final ElementParser parser, final String uri,
            final String localName, final String qName) throws SAXException {

        if(!parser.isParentUri(uri)) {
            return null;
        }

        // InstdAmt passes only position 0, while each later name passes -1 together with its own
        // position, 1 through 4.
        if("InstdAmt".equals(localName) && parser.allowChild(0)) {
            return instdAmt = new AmountAndCurrencyExchangeDetails3();
        }
        if("TxAmt".equals(localName) && parser.allowChild(-1, 1)) {
            return txAmt = new AmountAndCurrencyExchangeDetails3();
        }
        if("CntrValAmt".equals(localName) && parser.allowChild(-1, 2)) {
            return cntrValAmt = new AmountAndCurrencyExchangeDetails3();
        }
        if("AnncdPstngAmt".equals(localName) && parser.allowChild(-1, 3)) {
            return anncdPstngAmt = new AmountAndCurrencyExchangeDetails3();
        }
        // PrtryAmt is the one name checked with allowOrIsChild. Each match appends a fresh
        // AmountAndCurrencyExchangeDetails4, so two PrtryAmt elements give two list entries.
        if("PrtryAmt".equals(localName) && parser.allowOrIsChild(-1, 4)) {
            AmountAndCurrencyExchangeDetails4 value = new AmountAndCurrencyExchangeDetails4();
            prtryAmts.add(value);
            return value;
        }

        return null;
    }

    @Override
    protected void printValue(final XmlWriter writer) {
        writer.writeNamespacedElement(null, "InstdAmt", instdAmt);
        writer.writeNamespacedElement(null, "TxAmt", txAmt);
        writer.writeNamespacedElement(null, "CntrValAmt", cntrValAmt);
        writer.writeNamespacedElement(null, "AnncdPstngAmt", anncdPstngAmt);
        // writeElements receives the whole list at once, including when it is empty.
        writer.writeElements(null, "PrtryAmt", prtryAmts);

    }
}
