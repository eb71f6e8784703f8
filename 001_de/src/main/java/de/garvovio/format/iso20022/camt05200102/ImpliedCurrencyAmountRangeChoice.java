/*
 * Holds one of five alternative amount conditions: lower bound, upper bound, both bounds, equal
 * to, or not equal to. When parsing, the outer createChild checks only the tag name through
 * matches and, if slot 0 is allowed, stores a fresh empty C1 in choice1. C1's own createChild
 * builds the concrete value for each tag and records it with setElement under that tag. When
 * writing, printValue hands the work straight to choice1.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ImpliedCurrencyAmountRangeChoice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds one element together with its tag name, both given to the SingleElement constructor.
	 * The fromX factories build it directly, while parsing fills it through setElement.
	 */
	public static class ImpliedCurrencyAmountRangeChoice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected ImpliedCurrencyAmountRangeChoice_C1(String elementName, BaseElement element) {
			super(elementName, element);
		}

		public AmountRangeBoundary1 getFrAmt() {
			return get(AmountRangeBoundary1.class, "FrAmt");
		}

		public static ImpliedCurrencyAmountRangeChoice_C1 fromFrAmt(AmountRangeBoundary1 frAmt) {
			return new ImpliedCurrencyAmountRangeChoice_C1("FrAmt", frAmt);
		}

		public AmountRangeBoundary1 getToAmt() {
			return get(AmountRangeBoundary1.class, "ToAmt");
		}

		public static ImpliedCurrencyAmountRangeChoice_C1 fromToAmt(AmountRangeBoundary1 toAmt) {
			return new ImpliedCurrencyAmountRangeChoice_C1("ToAmt", toAmt);
		}

		public FromToAmountRange getFrToAmt() {
			return get(FromToAmountRange.class, "FrToAmt");
		}

		public static ImpliedCurrencyAmountRangeChoice_C1 fromFrToAmt(FromToAmountRange frToAmt) {
			return new ImpliedCurrencyAmountRangeChoice_C1("FrToAmt", frToAmt);
		}

		/**
		 * FrAmt and ToAmt share AmountRangeBoundary1, and EQAmt and NEQAmt share
		 * ImpliedCurrencyAndAmount. The tag name passed to get, not the type, tells them apart, so
		 * getEQAmt and getNEQAmt ask for the same class under different names.
		 */
		public ImpliedCurrencyAndAmount getEQAmt() {
			return get(ImpliedCurrencyAndAmount.class, "EQAmt");
		}

		public static ImpliedCurrencyAmountRangeChoice_C1 fromEQAmt(ImpliedCurrencyAndAmount eQAmt) {
			return new ImpliedCurrencyAmountRangeChoice_C1("EQAmt", eQAmt);
		}

		public ImpliedCurrencyAndAmount getNEQAmt() {
			return get(ImpliedCurrencyAndAmount.class, "NEQAmt");
		}

		public static ImpliedCurrencyAmountRangeChoice_C1 fromNEQAmt(ImpliedCurrencyAndAmount nEQAmt) {
			return new ImpliedCurrencyAmountRangeChoice_C1("NEQAmt", nEQAmt);
		}

		/**
		 * Empty instance created by the outer createChild during parsing and filled later by this
		 * class's createChild.
		 */
		public ImpliedCurrencyAmountRangeChoice_C1() {
		}

		/**
		 * Must list the same five tag names as createChild below. A name missing here is never
		 * handed to C1, and the outer createChild returns null for it.
		 */
		static boolean matches(ElementParser parser, String namespaceUri, String localName) {
			if (parser.isParentUri(namespaceUri)) {
				if ("FrAmt".equals(localName))
					return true;
				if ("ToAmt".equals(localName))
					return true;
				if ("FrToAmt".equals(localName))
					return true;
				if ("EQAmt".equals(localName))
					return true;
				if ("NEQAmt".equals(localName))
					return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(namespaceUri)) {
				// Every branch asks allowChild for slot 0, since the five tags are alternatives
				// for one position. The tag name is stored with the new element so the matching
				// getter can find it later.
				if ("FrAmt".equals(localName) && parser.allowChild(0))
					return setElement(localName, new AmountRangeBoundary1());
				if ("ToAmt".equals(localName) && parser.allowChild(0))
					return setElement(localName, new AmountRangeBoundary1());
				if ("FrToAmt".equals(localName) && parser.allowChild(0))
					return setElement(localName, new FromToAmountRange());
				if ("EQAmt".equals(localName) && parser.allowChild(0))
					return setElement(localName, new ImpliedCurrencyAndAmount());
				if ("NEQAmt".equals(localName) && parser.allowChild(0))
					return setElement(localName, new ImpliedCurrencyAndAmount());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	/**
	 * Null until set by the constructor or by parsing. It stays null if no matching child tag is
	 * ever seen.
	 */
	private ImpliedCurrencyAmountRangeChoice_C1 choice1;

	public ImpliedCurrencyAmountRangeChoice_C1 getChoice1() {
		return choice1;
	}

	public ImpliedCurrencyAmountRangeChoice(ImpliedCurrencyAmountRangeChoice_C1 choice1) {
		this.choice1 = choice1;
	}

	public ImpliedCurrencyAmountRangeChoice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
		// Both the name test and allowChild(0) must pass. Otherwise null is returned and the tag
		// is not taken as a child here.
		if (ImpliedCurrencyAmountRangeChoice_C1.matches(parser, namespaceUri, localName) && parser.allowChild(0))
			return this.choice1 = new ImpliedCurrencyAmountRangeChoice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Requires choice1 to be set. An instance from the empty constructor that was never parsed
		// throws NullPointerException here.
		this.choice1.printValue(writer);
	}

}
