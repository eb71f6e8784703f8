/*
 * Models an adjustment made of an amount, which the one-argument constructor takes, plus a
 * credit/debit indicator, a reason and additional information that each have setters. Parsing
 * fills the four fields one child at a time in createChild. printValue writes them in the fixed
 * order Amt, CdtDbtInd, Rsn, AddtlInf, passing null as the namespace each time.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DocumentAdjustment1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private ActiveOrHistoricCurrencyAndAmount amt;
	private CreditDebitCode cdtDbtInd;
	private Max4Text rsn;
	private Max140Text addtlInf;
	
	/**
	 * amt has no setter, so outside parsing it is set only through the constructor.
	 */
	public ActiveOrHistoricCurrencyAndAmount getAmt() { return amt; }
	public CreditDebitCode getCdtDbtInd() { return cdtDbtInd; }
	public void setCdtDbtInd(CreditDebitCode value) { this.cdtDbtInd = value; }
	public Max4Text getRsn() { return rsn; }
	public void setRsn(Max4Text value) { this.rsn = value; }
	public Max140Text getAddtlInf() { return addtlInf; }
	public void setAddtlInf(Max140Text value) { this.addtlInf = value; }
	
	public DocumentAdjustment1(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}
	
	public DocumentAdjustment1() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		// Each child name has its own allowChild arguments: 0 for Amt, 1 for CdtDbtInd, and the
		// two-argument forms (0, 2) and (0, 3) for Rsn and AddtlInf; any other name, or a foreign
		// namespace, yields null.
		if (parser.isParentUri(uri)){
			if ("Amt".equals(localName) && parser.allowChild(0))
				return this.amt = new ActiveOrHistoricCurrencyAndAmount();
			if ("CdtDbtInd".equals(localName) && parser.allowChild(1))
				return this.cdtDbtInd = new CreditDebitCode();
			if ("Rsn".equals(localName) && parser.allowChild(0, 2))
				return this.rsn = new Max4Text();
			if ("AddtlInf".equals(localName) && parser.allowChild(0, 3))
				return this.addtlInf = new Max140Text();
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Amt", this.amt);
		writer.writeNamespacedElement(null, "CdtDbtInd", this.cdtDbtInd);
		writer.writeNamespacedElement(null, "Rsn", this.rsn);
		writer.writeNamespacedElement(null, "AddtlInf", this.addtlInf);
	}
}
