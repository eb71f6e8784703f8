/*
 * Models a choice between five amount forms: FrAmt, ToAmt, FrToAmt, EQAmt and NEQAmt. The outer
 * class holds one ImpliedCurrencyAmountRangeChoice_C1, which keeps a single named child. When
 * parsing, the outer createChild opens that wrapper on any of the five names, and the wrapper's
 * createChild builds the typed value and stores it under that name. Writing goes the same way:
 * printValue delegates to the wrapper, so choice1 must be present before output.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ImpliedCurrencyAmountRangeChoice
	extends de.garvovio.ebics.BaseElement {

	private static final long serialVersionUID = 1L;
	
	/**
	 * FrAmt and ToAmt share the type AmountRangeBoundary1, and EQAmt and NEQAmt share
	 * ImpliedCurrencyAndAmount. The stored element name is therefore the only thing that tells,
	 * for example, an "equal" amount from a "not equal" one. Each from factory records that name
	 * next to the value.
	 */
	public static class ImpliedCurrencyAmountRangeChoice_C1
		extends de.garvovio.ebics.SingleElement {

		private static final long serialVersionUID = 1L;

		public AmountRangeBoundary1 getFrAmt() {
			return get(AmountRangeBoundary1.class, "FrAmt");
		}

		public static ImpliedCurrencyAmountRangeChoice_C1 fromFrAmt(
				AmountRangeBoundary1 frAmt) {
			return new ImpliedCurrencyAmountRangeChoice_C1("FrAmt", frAmt);
		}
		
		/**
		 * Uses the same class as getFrAmt but the name "ToAmt", so a C1 built with fromFrAmt
		 * answers only getFrAmt.
		 */
		public AmountRangeBoundary1 getToAmt() {
			return get(AmountRangeBoundary1.class, "ToAmt");
		}

		public static ImpliedCurrencyAmountRangeChoice_C1 fromToAmt(
				AmountRangeBoundary1 toAmt) {
			return new ImpliedCurrencyAmountRangeChoice_C1("ToAmt", toAmt);
		}
		
		public FromToAmountRange getFrToAmt() {
			return get(FromToAmountRange.class, "FrToAmt");
		}

		public static ImpliedCurrencyAmountRangeChoice_C1 fromFrToAmt(
				FromToAmountRange frToAmt) {
			return new ImpliedCurrencyAmountRangeChoice_C1("FrToAmt", frToAmt);
		}
		
		public ImpliedCurrencyAndAmount getEQAmt() {
			return get(ImpliedCurrencyAndAmount.class, "EQAmt");
		}

		public static ImpliedCurrencyAmountRangeChoice_C1 fromEQAmt(
				ImpliedCurrencyAndAmount eQAmt) {
			return new ImpliedCurrencyAmountRangeChoice_C1("EQAmt", eQAmt);
		}
		
		/**
		 * Differs from getEQAmt only in the name passed to get, since both alternatives share
		 * ImpliedCurrencyAndAmount.
		 */
		public ImpliedCurrencyAndAmount getNEQAmt() {
			return get(ImpliedCurrencyAndAmount.class, "NEQAmt");
		}

		public static ImpliedCurrencyAmountRangeChoice_C1 fromNEQAmt(
				ImpliedCurrencyAndAmount nEQAmt) {
			return new ImpliedCurrencyAmountRangeChoice_C1("NEQAmt", nEQAmt);
		}
		
		protected ImpliedCurrencyAmountRangeChoice_C1(String name,
				de.garvovio.ebics.BaseElement element) {
			super(name, element);
		}

		public ImpliedCurrencyAmountRangeChoice_C1() {}

		/**
		 * Checks the same five names, in the same order, as createChild below. If one list
		 * changes, the other must change too, or the outer class will open a wrapper that cannot
		 * build the child, or miss one it could build.
		 */
		static boolean matches(de.garvovio.ebics.ElementParser parser, String uri, String localName) {
			if ( parser.isParentUri(uri) ) {
				if ("FrAmt".equals( localName ))
					return true;
				if ("ToAmt".equals( localName ))
					return true;
				if ("FrToAmt".equals( localName ))
					return true;
				if ("EQAmt".equals( localName ))
					return true;
				if ("NEQAmt".equals( localName ))
					return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}
		
		@Override
		protected de.garvovio.ebics.BaseElement createChild(
				de.garvovio.ebics.ElementParser parser, String uri,
				String localName, String qName) throws SAXException {
			if ( parser.isParentUri(uri) ) {
				// Every alternative asks allowChild for slot 0, so the five names fill one
				// position. A name outside the five, or from another namespace, falls through to
				// null.
				if ("FrAmt".equals( localName ) && parser.allowChild(0))
					return setElement( localName, new AmountRangeBoundary1() );
				if ("ToAmt".equals( localName ) && parser.allowChild(0))
					return setElement( localName, new AmountRangeBoundary1() );
				if ("FrToAmt".equals( localName ) && parser.allowChild(0))
					return setElement( localName, new FromToAmountRange() );
				if ("EQAmt".equals( localName ) && parser.allowChild(0))
					return setElement( localName, new ImpliedCurrencyAndAmount() );
				if ("NEQAmt".equals( localName ) && parser.allowChild(0))
					return setElement( localName, new ImpliedCurrencyAndAmount() );
			}
			return null;
		}
		
		@Override
		protected void endElement(de.garvovio.ebics.ElementParser parser)
				throws SAXException {
			parser.checkLastMandatory(0);
		}
		
	}
	
	/**
	 * Set by the one-argument constructor or by the first accepted child element while parsing.
	 */
	private ImpliedCurrencyAmountRangeChoice_C1 choice1;

	public ImpliedCurrencyAmountRangeChoice_C1 getChoice1() {
		return choice1;
	}

	public ImpliedCurrencyAmountRangeChoice(
			ImpliedCurrencyAmountRangeChoice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}
	
	public ImpliedCurrencyAmountRangeChoice() {}

	@Override
	protected de.garvovio.ebics.BaseElement createChild(
			de.garvovio.ebics.ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// Each accepted element creates a new wrapper, so any earlier choice1 is discarded
		// whenever allowChild(0) allows it.
		if ( ImpliedCurrencyAmountRangeChoice_C1.matches(parser, uri, localName) && parser.allowChild(0) )
			return choice1 = new ImpliedCurrencyAmountRangeChoice_C1();
		return null;
	}
	
	@Override
	protected void endElement(de.garvovio.ebics.ElementParser parser)
			throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter destination) {
		// No null check: an instance that was never built with a choice or parsed fails here.
		choice1.printValue(destination);
	}
	
	
}
