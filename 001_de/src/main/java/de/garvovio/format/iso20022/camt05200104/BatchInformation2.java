/*
 * Holds batch information: message id, payment information id, transaction count, total amount and
 * credit or debit indicator. Every field has a setter and no constructor takes arguments.
 * createChild maps the five element names to slots 0 to 4, and printValue writes them in the same
 * order. No endElement override is declared, so unlike BankTransactionCodeStructure5 no mandatory
 * check runs when the element closes.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BatchInformation2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * msgId and pmtInfId share the Max35Text type, so only the element name tells them apart when
	 * parsing.
	 */
	private Max35Text msgId;

	public Max35Text getMsgId() {
		return msgId;
	}

	public void setMsgId(Max35Text msgId) {
		this.msgId = msgId;
	}

	private Max35Text pmtInfId;

	public Max35Text getPmtInfId() {
		return pmtInfId;
	}

	public void setPmtInfId(Max35Text pmtInfId) {
		this.pmtInfId = pmtInfId;
	}

	private Max15NumericText nbOfTxs;

	public Max15NumericText getNbOfTxs() {
		return nbOfTxs;
	}

	public void setNbOfTxs(Max15NumericText nbOfTxs) {
		this.nbOfTxs = nbOfTxs;
	}

	private ActiveOrHistoricCurrencyAndAmount ttlAmt;

	public ActiveOrHistoricCurrencyAndAmount getTtlAmt() {
		return ttlAmt;
	}

	public void setTtlAmt(ActiveOrHistoricCurrencyAndAmount ttlAmt) {
		this.ttlAmt = ttlAmt;
	}

	private CreditDebitCode cdtDbtInd;

	public CreditDebitCode getCdtDbtInd() {
		return cdtDbtInd;
	}

	public void setCdtDbtInd(CreditDebitCode cdtDbtInd) {
		this.cdtDbtInd = cdtDbtInd;
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// MsgId is slot 0 and the only child using the one-argument allowChild.
			if ("MsgId".equals(localName) && parser.allowChild(0)) {
				msgId = new Max35Text();
				return msgId;
			}
			else if ("PmtInfId".equals(localName) && parser.allowChild(-1, 1)) {
				pmtInfId = new Max35Text();
				return pmtInfId;
			}
			else if ("NbOfTxs".equals(localName) && parser.allowChild(-1, 2)) {
				nbOfTxs = new Max15NumericText();
				return nbOfTxs;
			}
			else if ("TtlAmt".equals(localName) && parser.allowChild(-1, 3)) {
				ttlAmt = new ActiveOrHistoricCurrencyAndAmount();
				return ttlAmt;
			}
			else if ("CdtDbtInd".equals(localName) && parser.allowChild(-1, 4)) {
				cdtDbtInd = new CreditDebitCode();
				return cdtDbtInd;
			}
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// The order of these writes must match slots 0 to 4 in createChild; reordering one side
		// alone makes the two disagree.
		writer.writeNamespacedElement(null, "MsgId", msgId);
		writer.writeNamespacedElement(null, "PmtInfId", pmtInfId);
		writer.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
		writer.writeNamespacedElement(null, "TtlAmt", ttlAmt);
		writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
	}
}
