package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Provides details on the amount for which the tax report details apply.
 */
public class TaxRecordDetails1 extends BaseElement {
	/**
	 * Amt is the one mandatory child; Prd is optional.
	 */
	private static final long serialVersionUID = 1L;
	/* 	(0,1)	*/	private TaxPeriod1 prd;
	/* 	(1,1)	*/	private ActiveOrHistoricCurrencyAndAmount amt;

	//	Getters and Setters
	
	/**
	 * Period to which the tax amount applies.
	 */
	public TaxPeriod1 getPrd() {
		return prd;
	}
	/**
	 * Period to which the tax amount applies.
	 */
	public void setPrd(TaxPeriod1 prd) {
		this.prd = prd;
	}
	/**
	 * Monetary amount with a specified currency.
	 */
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}
	/**
	 * The only way to set Amt from code, since Amt has no setter.
	 */
	public TaxRecordDetails1( ActiveOrHistoricCurrencyAndAmount amt ) {
		this.amt = amt;
	}
	/**
	 * Leaves Amt null until an Amt element is parsed.
	 */
	public TaxRecordDetails1() {
	}
	
	
	//	XML Handling
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Prd".equals(localName) && parser.allowChild(0))
				return prd = new TaxPeriod1();
			if("Amt".equals(localName) && parser.allowChild(-1, 1))
				return amt = new ActiveOrHistoricCurrencyAndAmount();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is Amt's position in createChild, the last and only mandatory child. It is
		// checked when the element closes.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Prd", prd);
		writer.writeNamespacedElement(null, "Amt", amt);
	}
}
