/*
 * Holds a document adjustment: an amount plus an optional credit/debit indicator, reason and
 * further text. The one-argument constructor sets only the amount, setters fill the rest, and the
 * parser fills all four through createChild. printValue writes Amt, CdtDbtInd, Rsn, AddtlInf in
 * that order.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Provides details on the document adjustment.
 * 
 *
 */
public class DocumentAdjustment1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/** Amount of the document adjustment. */
	private ActiveOrHistoricCurrencyAndAmount amt;
	
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	/** Specifies whether an amount is to be credited or debited. */
	private CreditDebitCode cdtDbtInd;
	
	public CreditDebitCode getCdtDbtInd() {
		return cdtDbtInd;
	}

	public void setCdtDbtInd(CreditDebitCode cdtDbtInd) {
		this.cdtDbtInd = cdtDbtInd;
	}

	/** Reason for the adjustment. */
	private Max4Text rsn;
	
	public Max4Text getRsn() {
		return rsn;
	}

	public void setRsn(Max4Text rsn) {
		this.rsn = rsn;
	}

	/** Further details of the adjustment. */
	private Max140Text addtlInf;
	
	public Max140Text getAddtlInf() {
		return addtlInf;
	}

	public void setAddtlInf(Max140Text addtlInf) {
		this.addtlInf = addtlInf;
	}

	/**
	 * The other three fields stay null until their setters are called or parsing fills them.
	 */
	public DocumentAdjustment1(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}

	public DocumentAdjustment1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Indices 0 to 3 follow the write order. Rsn and AddtlInf pass the pair (0, n), where
			// n is their own position.
			if ("Amt".equals(localName) && parser.allowChild(0)) {
				amt = new ActiveOrHistoricCurrencyAndAmount();
				return amt;
			} else if ("CdtDbtInd".equals(localName) && parser.allowChild(1)) {
				cdtDbtInd = new CreditDebitCode();
				return cdtDbtInd;
			} else if ("Rsn".equals(localName) && parser.allowChild(0, 2)) {
				rsn = new Max4Text();
				return rsn;
			} else if ("AddtlInf".equals(localName) && parser.allowChild(0, 3)) {
				addtlInf = new Max140Text();
				return addtlInf;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 0 is the index of Amt, the only child the constructor requires.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
		writer.writeNamespacedElement(null, "Rsn", rsn);
		writer.writeNamespacedElement(null, "AddtlInf", addtlInf);
	}
}
