package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * The children take sequence positions 0 to 4, and printValue writes them in that order. A new
 * child needs both a position and a matching write.
 */
public class BatchInformation2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max35Text msgId;
	/** Point to point reference, as assigned by the instructing party, and sent to the next party in the chain to unambiguously identify the message.<br />Choice: 1..1*/
	public Max35Text getMsgId() { return msgId; }
	/** Point to point reference, as assigned by the instructing party, and sent to the next party in the chain to unambiguously identify the message.<br />Choice: 1..1*/
	public void setMsgId(Max35Text value) { msgId = value; }

	private Max35Text pmtInfId;
	/** Unique identification, as assigned by the sending party, to unambiguously identify the payment information group within the message.<br />Choice: 0..1*/
	public Max35Text getPmtInfId() { return pmtInfId; }
	/** Unique identification, as assigned by the sending party, to unambiguously identify the payment information group within the message.<br />Choice: 0..1*/
	public void setPmtInfId(Max35Text value) { pmtInfId = value; }

	private Max15NumericText nbOfTxs;
	/** Number of individual transactions contained in the message.<br />Choice: 0..1*/
	public Max15NumericText getNbOfTxs() { return nbOfTxs; }
	/** Number of individual transactions contained in the message.<br />Choice: 0..1*/
	public void setNbOfTxs(Max15NumericText value) { nbOfTxs = value; }

	private ActiveOrHistoricCurrencyAndAmount ttlAmt;
	/** Total of all individual amounts included in the group, irrespective of currencies.<br />Choice: 0..1*/
	public ActiveOrHistoricCurrencyAndAmount getTtlAmt() { return ttlAmt; }
	/** Total of all individual amounts included in the group, irrespective of currencies.<br />Choice: 0..1*/
	public void setTtlAmt(ActiveOrHistoricCurrencyAndAmount value) { ttlAmt = value; }

	private CreditDebitCode cdtDbtInd;
	/** Indicates whether the batch of entries is a reversal or not. If not present then batch is not a reversal.<br />Choice: 0..1*/
	public CreditDebitCode getCdtDbtInd() { return cdtDbtInd; }
	/** Indicates whether the batch of entries is a reversal or not. If not present then batch is not a reversal.<br />Choice: 0..1*/
	public void setCdtDbtInd(CreditDebitCode value) { cdtDbtInd = value; }

	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
		if (parser.isParentUri(uri)) {
			// MsgId opens the sequence at position 0 and is the only child documented as
			// mandatory.
			if ("MsgId".equals(localName) && parser.allowChild(0)) return msgId = new Max35Text();
			// Each optional child after MsgId passes -1 followed by its own position.
			if ("PmtInfId".equals(localName) && parser.allowChild(-1, 1)) return pmtInfId = new Max35Text();
			if ("NbOfTxs".equals(localName) && parser.allowChild(-1, 2)) return nbOfTxs = new Max15NumericText();
			if ("TtlAmt".equals(localName) && parser.allowChild(-1, 3)) return ttlAmt = new ActiveOrHistoricCurrencyAndAmount();
			if ("CdtDbtInd".equals(localName) && parser.allowChild(-1, 4)) return cdtDbtInd = new CreditDebitCode();
		}

		return null;
	}

	/**
	 * Keep this write order in step with the positions used in createChild.
	 */
	@Override protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "MsgId", msgId);
		writer.writeNamespacedElement(null, "PmtInfId", pmtInfId);
		writer.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
		writer.writeNamespacedElement(null, "TtlAmt", ttlAmt);
		writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
	}
}
