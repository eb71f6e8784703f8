/*
 * Represents a discount amount type given either as a code under Cd or as free text of up to 35
 * characters under Prtry. The single field choice1 holds the chosen name together with its value.
 * To write data, build it with fromCd or fromPrtry and hand it to the constructor. While parsing,
 * the outer createChild only checks that the tag is one of the two names and creates an empty
 * holder, and the holder's createChild then creates an ExternalDiscountAmountType1Code or a
 * Max35Text.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
 * This is a List/Choice
 * choice
 */
public class DiscountAmountType1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Each getter reads the stored value under its own name and its own type, so only the one
	 * matching the chosen alternative is meant to be used.
	 */
	public static class DiscountAmountType1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected DiscountAmountType1Choice_C1(String name, BaseElement value) {
			super(name, value);
		}

		public ExternalDiscountAmountType1Code getCd() {
			return this.<ExternalDiscountAmountType1Code>get(ExternalDiscountAmountType1Code.class, "Cd");
		}

		public static DiscountAmountType1Choice_C1 fromCd(ExternalDiscountAmountType1Code value) {
			return new DiscountAmountType1Choice_C1("Cd", value);
		}

		public Max35Text getPrtry() {
			return this.<Max35Text>get(Max35Text.class, "Prtry");
		}

		public static DiscountAmountType1Choice_C1 fromPrtry(Max35Text value) {
			return new DiscountAmountType1Choice_C1("Prtry", value);
		}

		public DiscountAmountType1Choice_C1() {}

		/**
		 * Kept in step with the names in createChild below; a tag from another namespace, or any
		 * name other than Cd or Prtry, gives false.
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
		protected BaseElement createChild(ElementParser parser, String uri,
				String localName, String tagName) throws SAXException {

			// Both names are tested against child slot 0, since only one of the two can appear.
			if (parser.isParentUri(uri)) {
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

	public DiscountAmountType1Choice(DiscountAmountType1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public DiscountAmountType1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String tagName) throws SAXException {
		boolean match = DiscountAmountType1Choice_C1.matches(parser, uri, localName);
		// An unknown tag returns null and leaves choice1 as it was.
		if (match && parser.allowChild(0)) {return this.choice1 = new DiscountAmountType1Choice_C1();}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * Printing goes straight to choice1, so it must not be null at this point.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		{this.choice1.printValue(writer);}
	}

}
