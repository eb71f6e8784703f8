package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Batch details for a pooled booking: MsgId followed by a payment information id, a transaction
 * count, a total amount and a credit or debit indicator.
 */
public class BatchInformation2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	/**
	 * <p style="margin-top:0">Definition:</p>
	 * Point to point reference, as assigned by the instructing party, and sent to the next party.
	 * <p><?###'MsgId'###?> is a mandatory element.</p>
	 */
	private Max35Text msgId;

	public Max35Text getMsgId() {
		return msgId;
	}

	public void setMsgId(Max35Text msgId) {
		this.msgId = msgId;
	}

	/**
	 * <p style="margin-top:0">Definition:</p>
	 * Unique identification, as assigned by the initiating party, to unambiguously identify the original payment information group.
	 * <p><?###'PmtInfId'###?> is an optional element.</p>
	 */
	private Max35Text pmtInfId;

	public Max35Text getPmtInfId() {
		return pmtInfId;
	}

	public void setPmtInfId(Max35Text pmtInfId) {
		this.pmtInfId = pmtInfId;
	}

	/**
	 * <p style="margin-top:0">Definition:</p>
	 * Number of transactions in the batch.
	 * <p><?###'NbOfTxs'###?> is an optional element.</p>
	 */
	private Max15NumericText nbOfTxs;

	public Max15NumericText getNbOfTxs() {
		return nbOfTxs;
	}

	public void setNbOfTxs(Max15NumericText nbOfTxs) {
		this.nbOfTxs = nbOfTxs;
	}

	/**
	 * <p style="margin-top:0">Definition:</p>
	 * Total amount of money in the batch.
	 * <p><?###'TtlAmt'###?> is an optional element.</p>
	 */
	private ActiveOrHistoricCurrencyAndAmount ttlAmt;

	public ActiveOrHistoricCurrencyAndAmount getTtlAmt() {
		return ttlAmt;
	}

	public void setTtlAmt(ActiveOrHistoricCurrencyAndAmount ttlAmt) {
		this.ttlAmt = ttlAmt;
	}

	/**
	 * <p style="margin-top:0">Definition:</p>
	 * Indicates whether the pooled batch booking includes debit and/or credit transactions.
	 * <p><?###'CdtDbtInd'###?> is an optional element.</p>
	 */
	private CreditDebitCode cdtDbtInd;

	public CreditDebitCode getCdtDbtInd() {
		return cdtDbtInd;
	}

	public void setCdtDbtInd(CreditDebitCode cdtDbtInd) {
		this.cdtDbtInd = cdtDbtInd;
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Each name maps to one field. If a name is accepted twice, the later instance
			// replaces the earlier one.
			if ("MsgId".equals(localName)) {
				if (parser.allowChild(0)) {
					return msgId = new Max35Text();
				}
			} else if ("PmtInfId".equals(localName)) {
				// The children after MsgId pass -1 together with their positions 1 to 4, which
				// match the print order below.
				if (parser.allowChild(-1, 1)) {
					return pmtInfId = new Max35Text();
				}
			} else if ("NbOfTxs".equals(localName)) {
				if (parser.allowChild(-1, 2)) {
					return nbOfTxs = new Max15NumericText();
				}
			} else if ("TtlAmt".equals(localName)) {
				if (parser.allowChild(-1, 3)) {
					return ttlAmt = new ActiveOrHistoricCurrencyAndAmount();
				}
			} else if ("CdtDbtInd".equals(localName)) {
				if (parser.allowChild(-1, 4)) {
					return cdtDbtInd = new CreditDebitCode();
				}
			}
		}
		// Elements with another name or from another namespace get no child object here.
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// Keep the order MsgId, PmtInfId, NbOfTxs, TtlAmt, CdtDbtInd so it mirrors positions 0 to
		// 4 used when parsing.
		writer.writeNamespacedElement(null, "MsgId", msgId);
		writer.writeNamespacedElement(null, "PmtInfId", pmtInfId);
		writer.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
		writer.writeNamespacedElement(null, "TtlAmt", ttlAmt);
		writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
	}
}
