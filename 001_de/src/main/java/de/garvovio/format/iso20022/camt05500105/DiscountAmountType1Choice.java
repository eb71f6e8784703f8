/*
 * Holds one discount amount type that is either a code (Cd) or a proprietary text (Prtry), read
 * from XML through ElementParser callbacks and written back through XmlWriter. The outer element
 * only recognises the two child names and then creates an empty DiscountAmountType1Choice_C1,
 * which builds and keeps whichever value matches the element name. Printing is handed to that
 * holder, so choice1 must be set by the constructor or by parsing before printValue is called.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DiscountAmountType1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Stores the chosen child under its element name through setElement, and the getters read it
	 * back by type and name; fromCd and fromPrtry build a filled holder when writing.
	 */
	public static class DiscountAmountType1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected DiscountAmountType1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}
		
		public ExternalDiscountAmountType1Code getCd() { return get(ExternalDiscountAmountType1Code.class, "Cd"); }
		public static DiscountAmountType1Choice_C1 fromCd(ExternalDiscountAmountType1Code element) { return new DiscountAmountType1Choice_C1("Cd", element); }
		public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
		public static DiscountAmountType1Choice_C1 fromPrtry(Max35Text element) { return new DiscountAmountType1Choice_C1("Prtry", element); }
		
		public DiscountAmountType1Choice_C1() {
		}
		
		/**
		 * Checks only the name and namespace and consults no allowChild state, because the outer
		 * createChild calls it before any holder exists.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName))
					return true;
				if ("Prtry".equals(localName))
					return true;
			}
			return false;
		}
		@Override
		protected boolean isSubSequence() {
			return true;
		}
		
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
				throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives pass the same argument 0 to allowChild; any other name, or a
				// name outside the parent namespace, returns null.
				if ("Cd".equals(localName) && parser.allowChild(0))
					return setElement(localName, new ExternalDiscountAmountType1Code());
				if ("Prtry".equals(localName) && parser.allowChild(0))
					return setElement(localName, new Max35Text());
			}
			return null;
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private DiscountAmountType1Choice_C1 choice1;
	public DiscountAmountType1Choice_C1 getChoice1() { return choice1; }
	
	public DiscountAmountType1Choice(DiscountAmountType1Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	
	public DiscountAmountType1Choice() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (DiscountAmountType1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
			return this.choice1 = new DiscountAmountType1Choice_C1();
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		this.choice1.printValue(writer);
	}
}
