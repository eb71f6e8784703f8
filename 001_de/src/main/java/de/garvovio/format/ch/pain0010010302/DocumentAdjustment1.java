/*
 * Holds an adjustment made to a payment amount: a mandatory amount plus an optional credit/debit
 * indicator, reason code and free text. createChild matches each local name, checks it with the
 * parser using its position index, and keeps the new child in its field. endElement reports Amt as
 * the last mandatory index. printValue writes the four fields in that same order.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Additional information about the adjustment of the payment amount and/or payment purpose.
 */
public class DocumentAdjustment1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/* (1..1) */
	private ActiveOrHistoricCurrencyAndAmount amt;
	/**
	 * Adjusted amount.
	 */
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	/* (0..1) */
	private CreditDebitCode cdtDbtInd;
	/**
	 * Type of the adjustment.
	 */
	public CreditDebitCode getCdtDbtInd() {
		return cdtDbtInd;
	}

	public void setCdtDbtInd(CreditDebitCode cdtDbtInd) {
		this.cdtDbtInd = cdtDbtInd;
	}

	/* (0..1) */
	private Max4Text rsn;
	/**
	 * Reason of adjusting the payment amount.
	 */
	public Max4Text getRsn() {
		return rsn;
	}

	public void setRsn(Max4Text rsn) {
		this.rsn = rsn;
	}

	/* (0..1) */
	private Max140Text addtlInf;
	/**
	 * Additional information related to the adjustment of payment amount.
	 */
	public Max140Text getAddtlInf() {
		return addtlInf;
	}

	public void setAddtlInf(Max140Text addtlInf) {
		this.addtlInf = addtlInf;
	}

	/**
	 * Only amt is marked (1..1); the indicator, reason and text stay null unless their setters are
	 * called.
	 */
	public DocumentAdjustment1(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}

	public DocumentAdjustment1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {

		if (parser.isParentUri(uri)) {
			if ("Amt".equals(localName) && parser.allowChild(0)) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			} else

			if ("CdtDbtInd".equals(localName) && parser.allowChild(1)) {
				return cdtDbtInd = new CreditDebitCode();
			} else

			if ("Rsn".equals(localName) && parser.allowChild(0, 2)) {
				return rsn = new Max4Text();
			} else

			if ("AddtlInf".equals(localName) && parser.allowChild(0, 3)) {
				return addtlInf = new Max140Text();
			}
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is Amt, the only field marked (1..1), so it is also the last mandatory one.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {

		// Fields are written in index order, Amt 0 to AddtlInf 3, which matches the checks in
		// createChild.
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
		writer.writeNamespacedElement(null, "Rsn", rsn);
		writer.writeNamespacedElement(null, "AddtlInf", addtlInf);
	}

}
