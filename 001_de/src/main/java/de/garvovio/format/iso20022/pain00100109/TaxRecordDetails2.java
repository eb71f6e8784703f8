/*
 * Models a tax record entry holding a period and an amount, filled from XML while parsing and
 * written back out. While parsing, createChild fills prd or amt as their start tags arrive, and
 * endElement then runs a final check through the parser. printValue always emits Prd before Amt,
 * so the output order is fixed however the fields were set.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxRecordDetails2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private TaxPeriod2 prd;
	private ActiveOrHistoricCurrencyAndAmount amt;

	
	public TaxPeriod2 getPrd() {
		return prd;
	}
	public void setPrd(TaxPeriod2 value) {
		this.prd = value;
	}
	
	
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}
	
	/**
	 * Takes only the amount; prd stays null until setPrd is called.
	 */
	public TaxRecordDetails2(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}
	
	public TaxRecordDetails2() {
		// empty constructor
	}
	
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Prd".equals(localName) && parser.allowChild(0)) {
				return prd = new TaxPeriod2();
			}
			
			if ("Amt".equals(localName) && parser.allowChild(-1, 1)) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Prd", prd);
		writer.writeNamespacedElement(null, "Amt", amt);
	}
}
