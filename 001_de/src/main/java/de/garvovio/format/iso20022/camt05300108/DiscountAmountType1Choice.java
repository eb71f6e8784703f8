/*
 * Models a choice between a Cd code and a Prtry text through a nested SingleElement holder that
 * keeps one element under its name. During parsing, the outer createChild first asks the holder's
 * matches whether the child name is one of the two alternatives, and only then creates an empty
 * holder. The holder's own createChild stores the Cd or Prtry element through setElement. When
 * building by hand, fromCd or fromPrtry makes a holder that is handed to the one-argument
 * constructor.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DiscountAmountType1Choice extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	public static class DiscountAmountType1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		protected DiscountAmountType1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}
		/**
		 * Both getters ask get for a class and a name; a holder built with fromPrtry keeps its
		 * element under Prtry, not Cd.
		 */
		public ExternalDiscountAmountType1Code getCd() {
			return get(ExternalDiscountAmountType1Code.class, "Cd");
		}
		public static DiscountAmountType1Choice_C1 fromCd(ExternalDiscountAmountType1Code cd) {
			return new DiscountAmountType1Choice_C1("Cd", cd);
		}
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		public static DiscountAmountType1Choice_C1 fromPrtry(Max35Text prtry) {
			return new DiscountAmountType1Choice_C1("Prtry", prtry);
		}
		public DiscountAmountType1Choice_C1() {
			super();
		}
		/**
		 * Checks only the uri and the name, with no allowChild position check, so the outer class
		 * can decide whether to open a holder before any position is consumed.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName)) {
					return true;
				}
				if ("Prtry".equals(localName)) {
					return true;
				}
			}
			return false;
		}
		@Override
		protected boolean isSubSequence() {
			return true;
		}
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException  {
			if (parser.isParentUri(uri)) {
				// Cd and Prtry both take position 0 because they are alternatives for the same
				// single slot.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalDiscountAmountType1Code());
				}
				if ("Prtry".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private DiscountAmountType1Choice_C1 choice1;

	public DiscountAmountType1Choice_C1 getChoice1() {
		return choice1;
	}
	
	/**
	 * Constructor with mandatory elements.
	 * 
	 * @param choice1 choice1
	 */
	public DiscountAmountType1Choice(DiscountAmountType1Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	
	/**
	 * Parser constructor.
	 */
	public DiscountAmountType1Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException  {
		if (DiscountAmountType1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new DiscountAmountType1Choice_C1();
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// No element under this class's own name is written; output is left wholly to the holder.
		choice1.printValue(writer);
	}
}
