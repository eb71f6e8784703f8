/*
 * Represents an element that holds one of five alternatives, named FrAmt, ToAmt, FrToAmt, EQAmt
 * and NEQAmt, inside a single ImpliedCurrencyAmountRangeChoice_C1 wrapper. While parsing, the
 * outer createChild uses the static matches test to spot any of the five names and creates an
 * empty wrapper. The wrapper's own createChild then builds the actual child and records it under
 * its element name with setElement. When writing, the outer element hands printing straight to the
 * wrapper, so the chosen child appears with no extra enclosing element from this class.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ImpliedCurrencyAmountRangeChoice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds one chosen child together with its element name. The static from methods build an
	 * instance for writing, and each get method asks SingleElement.get for the child by class and
	 * name.
	 */
	public static class ImpliedCurrencyAmountRangeChoice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;
		
		protected ImpliedCurrencyAmountRangeChoice_C1(String field, BaseElement element) {
			super(field, element);
		}

		public AmountRangeBoundary1 getFrAmt() {
			return get(AmountRangeBoundary1.class, "FrAmt");
		}
		
		public static ImpliedCurrencyAmountRangeChoice_C1 fromFrAmt(AmountRangeBoundary1 bond) {
			return new ImpliedCurrencyAmountRangeChoice_C1("FrAmt", bond);
		}
		
		public AmountRangeBoundary1 getToAmt() {
			return get(AmountRangeBoundary1.class, "ToAmt");
		}
		
		public static ImpliedCurrencyAmountRangeChoice_C1 fromToAmt(AmountRangeBoundary1 bond) {
			return new ImpliedCurrencyAmountRangeChoice_C1("ToAmt", bond);
		}
		
		public FromToAmountRange getFrToAmt() {
			return get(FromToAmountRange.class, "FrToAmt");
		}
		
		public static ImpliedCurrencyAmountRangeChoice_C1 fromFrToAmt(FromToAmountRange range) {
			return new ImpliedCurrencyAmountRangeChoice_C1("FrToAmt", range);
		}

		public ImpliedCurrencyAndAmount getEQAmt() {
			return get(ImpliedCurrencyAndAmount.class, "EQAmt");
		}
		
		public static ImpliedCurrencyAmountRangeChoice_C1 fromEQAmt(ImpliedCurrencyAndAmount amt) {
			return new ImpliedCurrencyAmountRangeChoice_C1("EQAmt", amt);
		}
		
		public ImpliedCurrencyAndAmount getNEQAmt() {
			return get(ImpliedCurrencyAndAmount.class, "NEQAmt");
		}
		
		public static ImpliedCurrencyAmountRangeChoice_C1 fromNEQAmt(ImpliedCurrencyAndAmount amt) {
			return new ImpliedCurrencyAmountRangeChoice_C1("NEQAmt", amt);
		}
		public ImpliedCurrencyAmountRangeChoice_C1() {
			super();
		}

		/**
		 * Must list the same five names that createChild below accepts; a name added to only one
		 * of them is either never routed to the wrapper or never built by it.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
			if ("FrAmt".equals(localName)) {
				return true;
			}
			if ("ToAmt".equals(localName)) {
				return true;
			}
			if ("FrToAmt".equals(localName)) {
				return true;
			}
			if ("EQAmt".equals(localName)) {
				return true;
			}
			if ("NEQAmt".equals(localName)) {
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
			// All five alternatives pass the same index 0 to allowChild, and each one is stored
			// through setElement under its own name, which is the name the matching getter passes
			// to get.
			if ("FrAmt".equals(localName) && parser.allowChild(0)) {
				return setElement(localName, new AmountRangeBoundary1());
			}
			if ("ToAmt".equals(localName) && parser.allowChild(0)) {
				return setElement(localName, new AmountRangeBoundary1());
			}
			if ("FrToAmt".equals(localName) && parser.allowChild(0)) {
				return setElement(localName, new FromToAmountRange());
			}
			if ("EQAmt".equals(localName) && parser.allowChild(0)) {
				return setElement(localName, new ImpliedCurrencyAndAmount());
			}
			if ("NEQAmt".equals(localName) && parser.allowChild(0)) {
				return setElement(localName, new ImpliedCurrencyAndAmount());
			}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	private ImpliedCurrencyAmountRangeChoice_C1 choice1;

	public ImpliedCurrencyAmountRangeChoice_C1 getChoice1() {
		return choice1;
	}

	
	/**
	 * Used for writing. The no-argument constructor leaves choice1 null until parsing finds a
	 * matching child.
	 */
	public ImpliedCurrencyAmountRangeChoice(ImpliedCurrencyAmountRangeChoice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public ImpliedCurrencyAmountRangeChoice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (ImpliedCurrencyAmountRangeChoice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new ImpliedCurrencyAmountRangeChoice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	/**
	 * Prints only the chosen child. choice1 must be set, or this call throws NullPointerException.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
			choice1.printValue(writer);
	}
}
