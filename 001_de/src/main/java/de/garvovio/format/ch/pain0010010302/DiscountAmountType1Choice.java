package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Choice of formats for the identification of the discount type.
 * 
 *
 */
public class DiscountAmountType1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds either Cd or Prtry. The name string given to setElement or to the constructor is the
	 * key getCd and getPrtry read, so the spellings must agree.
	 */
	public static class DiscountAmountType1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;
		
		/**
		 * Identification of the discount type, specified in a coded form.
		 *
		 */
		public ExternalDiscountAmountType1Code getCd() {
			return get(ExternalDiscountAmountType1Code.class, "Cd");
		}
		
		public static DiscountAmountType1Choice_C1 fromCd(final ExternalDiscountAmountType1Code cd) {
			return new DiscountAmountType1Choice_C1("Cd", cd);
		}
		
		/**
		 * Identification of the discount type, in free text form.
		 *
		 */
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		
		public static DiscountAmountType1Choice_C1 fromPrtry(final Max35Text prtry) {
			return new DiscountAmountType1Choice_C1("Prtry", prtry);
		}
		
		protected DiscountAmountType1Choice_C1(final String name, final BaseElement child) {
			super(name, child);
		}

		public DiscountAmountType1Choice_C1() {
			super();
		}

		/**
		 * Static, so the outer class can test a name before it creates this holder. Only Cd and
		 * Prtry in the parent namespace match.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName)) {
					return true;
				} else if ("Prtry".equals(localName)) {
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
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Cd and Prtry both use index 0 because they are alternatives for the same slot.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalDiscountAmountType1Code());
				} else if ("Prtry".equals(localName) && parser.allowChild(0)) {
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

	public DiscountAmountType1Choice(DiscountAmountType1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public DiscountAmountType1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// allowChild is reached only when matches succeeds, through short-circuit evaluation.
		if (DiscountAmountType1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			this.choice1 = new DiscountAmountType1Choice_C1();
			return this.choice1;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must be set before printing; a null choice1 throws NullPointerException here.
		choice1.printValue(writer);
	}
}
