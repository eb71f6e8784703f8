/*
 * Describes an adjustment to a document amount, made of an amount plus a credit/debit indicator, a
 * reason and additional text. During parsing, createChild creates and stores one object per
 * recognised child name and returns null for anything else. printValue writes Amt, CdtDbtInd, Rsn
 * and AddtlInf in that order.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DocumentAdjustment1 extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	private ActiveOrHistoricCurrencyAndAmount amt;
	
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}
	
	
	private CreditDebitCode cdtDbtInd;
	
	public CreditDebitCode getCdtDbtInd() {
		return cdtDbtInd;
	}
	public void setCdtDbtInd(CreditDebitCode cdtDbtInd) {
		this.cdtDbtInd = cdtDbtInd;
	}
	
	private Max4Text rsn;
	
	public Max4Text getRsn() {
		return rsn;
	}
	public void setRsn(Max4Text rsn) {
		this.rsn = rsn;
	}
	
	private Max140Text addtlInf;
	
	public Max140Text getAddtlInf() {
		return addtlInf;
	}
	public void setAddtlInf(Max140Text addtlInf) {
		this.addtlInf = addtlInf;
	}
	
	
	/**
	 * Only the amount is taken here. The other three fields stay null until a setter or parsing
	 * fills them.
	 */
	public DocumentAdjustment1(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}
	
	public DocumentAdjustment1() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String name) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Amt".equals(localName) && parser.allowChild(0)) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			} else if ("CdtDbtInd".equals(localName) && parser.allowChild(1)) {
				return cdtDbtInd = new CreditDebitCode();
			} else if ("Rsn".equals(localName) && parser.allowChild(0, 2)) {
				// Rsn and AddtlInf go through the two-argument allowChild with 0 first, while Amt
				// and CdtDbtInd use the single-index form.
				return rsn = new Max4Text();
			} else if ("AddtlInf".equals(localName) && parser.allowChild(0, 3)) {
				return addtlInf = new Max140Text();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 0, the index createChild uses for Amt.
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
