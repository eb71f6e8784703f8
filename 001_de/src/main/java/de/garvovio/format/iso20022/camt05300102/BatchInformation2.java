/*
 * Carries five batch fields, each with a getter and a setter, and has no constructor arguments.
 * createChild creates each field at its fixed position, 0 to 4, as its tag arrives. printValue
 * writes the fields back in the same order.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BatchInformation2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text msgId;

	public Max35Text getMsgId() {
		return msgId;
	}

	public void setMsgId(final Max35Text pMsgId) {
		msgId = pMsgId;
	}

	private Max35Text pmtInfId;

	public Max35Text getPmtInfId() {
		return pmtInfId;
	}

	public void setPmtInfId(final Max35Text pPmtInfId) {
		pmtInfId = pPmtInfId;
	}

	private Max15NumericText nbOfTxs;

	public Max15NumericText getNbOfTxs() {
		return nbOfTxs;
	}

	public void setNbOfTxs(final Max15NumericText pNbOfTxs) {
		nbOfTxs = pNbOfTxs;
	}

	private ActiveOrHistoricCurrencyAndAmount ttlAmt;

	public ActiveOrHistoricCurrencyAndAmount getTtlAmt() {
		return ttlAmt;
	}

	public void setTtlAmt(final ActiveOrHistoricCurrencyAndAmount pTtlAmt) {
		ttlAmt = pTtlAmt;
	}

	private CreditDebitCode cdtDbtInd;

	public CreditDebitCode getCdtDbtInd() {
		return cdtDbtInd;
	}

	public void setCdtDbtInd(final CreditDebitCode pCdtDbtInd) {
		cdtDbtInd = pCdtDbtInd;
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
		final String uri, final String localName, final String qName)
		throws SAXException {
		BaseElement result = null;

		if (parser.isParentUri(uri)) {
			if ("MsgId".equals(localName) && parser.allowChild(0)) {
				// Each branch stores the child in its field before returning it, so the values
				// parsed into it are reachable through the getters afterwards.
				result = msgId = new Max35Text();
			}

			// Every field after MsgId uses the two-argument allowChild, with -1 first and its own
			// position second, as Prtry does in BankTransactionCodeStructure4.
			if ("PmtInfId".equals(localName) && parser.allowChild(-1, 1)) {
				result = pmtInfId = new Max35Text();
			}

			if ("NbOfTxs".equals(localName) && parser.allowChild(-1, 2)) {
				result = nbOfTxs = new Max15NumericText();
			}

			if ("TtlAmt".equals(localName) && parser.allowChild(-1, 3)) {
				result = ttlAmt = new ActiveOrHistoricCurrencyAndAmount();
			}

			if ("CdtDbtInd".equals(localName) && parser.allowChild(-1, 4)) {
				result = cdtDbtInd = new CreditDebitCode();
			}
		}

		return result;
	}

	/**
	 * There is no endElement override, so no checkLastMandatory call runs when this element
	 * closes, and any field that never arrived stays null.
	 */
	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "MsgId", msgId);
		writer.writeNamespacedElement(null, "PmtInfId", pmtInfId);
		writer.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
		writer.writeNamespacedElement(null, "TtlAmt", ttlAmt);
		writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
	}

}
