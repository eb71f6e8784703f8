/*
 * Models a choice between a code (Cd) and a proprietary text (Prtry) for a tax amount type. The
 * outer class creates an empty TaxAmountType1Choice_C1 once matches accepts the element name. That
 * nested object then stores whichever alternative appears under its name through setElement.
 * Writing delegates to the nested choice, so its content appears directly without a wrapper
 * element of its own.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxAmountType1Choice extends BaseElement {
	
	/**
	 * Build instances with fromCd or fromPrtry. Each getter reads the element stored under the
	 * same name string that its factory uses.
	 */
	public static class TaxAmountType1Choice_C1 extends SingleElement {
		
		private static final long serialVersionUID = 1L;

		protected TaxAmountType1Choice_C1(String elementName, BaseElement elementValue) { super(elementName, elementValue); }
		
		public ExternalTaxAmountType1Code getCd() { return get(ExternalTaxAmountType1Code.class, "Cd"); }
		public static TaxAmountType1Choice_C1 fromCd(ExternalTaxAmountType1Code value) { return new TaxAmountType1Choice_C1("Cd", value); }
		
		public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
		public static TaxAmountType1Choice_C1 fromPrtry(Max35Text value) { return new TaxAmountType1Choice_C1("Prtry", value); }
		
		public TaxAmountType1Choice_C1() {}
		
		/**
		 * Must list the same names that createChild below handles; otherwise the outer class never
		 * creates the choice for that element.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("Cd".equals(localName)) return true;
				if("Prtry".equals(localName)) return true;
			}
			return false;
		}
		
		@Override
		protected boolean isSubSequence() { return true; }
		
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if(parser.isParentUri(uri)) {
				// Both alternatives use position 0, since only one of them is stored.
				if("Cd".equals(localName)) {
					if(parser.allowChild(0)) return setElement(localName, new ExternalTaxAmountType1Code());
				} else if("Prtry".equals(localName)) {
					if(parser.allowChild(0)) return setElement(localName, new Max35Text());
				}
			}
			return null;
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
		
	}
	
	private static final long serialVersionUID = 1L;
	private TaxAmountType1Choice_C1 choice1;
	
	public TaxAmountType1Choice_C1 getChoice1() { return choice1; }
	
	public TaxAmountType1Choice(TaxAmountType1Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	
	public TaxAmountType1Choice() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// The created object is still empty; its own createChild fills in Cd or Prtry.
		if(TaxAmountType1Choice_C1.matches(parser, uri, localName)) {
			if(parser.allowChild(0))
				return choice1 = new TaxAmountType1Choice_C1();
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must be set before writing; with null this throws NullPointerException.
		choice1.printValue(writer);
	}
}
