/*
 * Represents a value chosen from five alternatives: FrAmt or ToAmt holding an
 * AmountRangeBoundary1, FrToAmt holding a FromToAmountRange1, and EQAmt or NEQAmt holding an
 * ImpliedCurrencyAndAmount. The outer element keeps a single ImpliedCurrencyAmountRange1Choice_C1,
 * which stores the chosen value together with its element name. Parsing goes through the outer
 * createChild, which checks the tag with matches and creates an empty C1, then through
 * C1.createChild, which creates the typed value. Printing hands off to the C1.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ImpliedCurrencyAmountRange1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * FrAmt and ToAmt share a type, as do EQAmt and NEQAmt, so the element name stored with the
	 * value is what tells them apart.
	 */
	public static class ImpliedCurrencyAmountRange1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		protected ImpliedCurrencyAmountRange1Choice_C1(String localName, BaseElement data) {
			super(localName, data);
		}
		public AmountRangeBoundary1 getFrAmt() {
			return get(AmountRangeBoundary1.class, "FrAmt");
		}
		public static ImpliedCurrencyAmountRange1Choice_C1 fromFrAmt(AmountRangeBoundary1 data) {
			return new ImpliedCurrencyAmountRange1Choice_C1(	"FrAmt", data);
		}
		public AmountRangeBoundary1 getToAmt() {
			return get(AmountRangeBoundary1.class, "ToAmt");
		}
		/**
		 * fromFrAmt and fromToAmt take the same type, so the factory that is called decides the
		 * element name stored with the value.
		 */
		public static ImpliedCurrencyAmountRange1Choice_C1 fromToAmt(AmountRangeBoundary1 data) {
			return new ImpliedCurrencyAmountRange1Choice_C1(	"ToAmt", data);
		}
		public FromToAmountRange1 getFrToAmt() {
			return get(FromToAmountRange1.class, "FrToAmt");
		}
		public static ImpliedCurrencyAmountRange1Choice_C1 fromFrToAmt(FromToAmountRange1 data) {
			return new ImpliedCurrencyAmountRange1Choice_C1(	"FrToAmt", data);
		}
		public ImpliedCurrencyAndAmount getEQAmt() {
			return get(ImpliedCurrencyAndAmount.class, "EQAmt");
		}
		public static ImpliedCurrencyAmountRange1Choice_C1 fromEQAmt(ImpliedCurrencyAndAmount data) {
			return new ImpliedCurrencyAmountRange1Choice_C1(	"EQAmt", data);
		}
		public ImpliedCurrencyAndAmount getNEQAmt() {
			return get(ImpliedCurrencyAndAmount.class, "NEQAmt");
		}
		public static ImpliedCurrencyAmountRange1Choice_C1 fromNEQAmt(ImpliedCurrencyAndAmount data) {
			return new ImpliedCurrencyAmountRange1Choice_C1(	"NEQAmt", data);
		}
		public ImpliedCurrencyAmountRange1Choice_C1() {
		}
		/**
		 * Recognises all five tags in the parent's namespace before any C1 exists. It checks only
		 * name and namespace, and leaves the position check to allowChild in the callers.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("FrAmt".equals(localName)) return true;
				if ("ToAmt".equals(localName)) return true;
				if ("FrToAmt".equals(localName)) return true;
				if ("EQAmt".equals(localName)) return true;
				if ("NEQAmt".equals(localName)) return true;
			}
			return false;
		}	
		@Override
		protected boolean isSubSequence() {
			return true;
		}
		@Override
		protected BaseElement createChild(ElementParser parser, String uri,
				String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Every alternative asks allowChild for index 0, because all five compete for the
				// same single position.
				if ("FrAmt".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new AmountRangeBoundary1());
				}
				if ("ToAmt".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new AmountRangeBoundary1());
				}
				if ("FrToAmt".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new FromToAmountRange1());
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
			// Checks the single position 0 as mandatory, the same index the outer endElement
			// checks.
			parser.checkLastMandatory(0);
		}	
	}
	private ImpliedCurrencyAmountRange1Choice_C1 choice1;
	public ImpliedCurrencyAmountRange1Choice_C1 getChoice1() {
		return this.choice1;
	}
	public ImpliedCurrencyAmountRange1Choice(ImpliedCurrencyAmountRange1Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	public ImpliedCurrencyAmountRange1Choice() {
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// choice1 is assigned the still-empty C1 and returned, and its value arrives later through
		// C1.createChild.
		if (ImpliedCurrencyAmountRange1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new ImpliedCurrencyAmountRange1Choice_C1();
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	@Override
	protected void printValue(XmlWriter writer) {
		// Prints only what the C1 writes, so choice1 must be set, by parsing or the one-argument
		// constructor, before this runs.
		choice1.printValue(writer);
	}
}
