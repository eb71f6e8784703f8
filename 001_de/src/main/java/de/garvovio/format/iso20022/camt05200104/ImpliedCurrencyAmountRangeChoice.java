/*
 * Models a choice of one amount-range option, read from or written to XML through the BaseElement
 * framework. The outer element keeps a single nested choice object. During parsing, its
 * createChild makes that object when a child name passes matches. The nested object's own
 * createChild then builds the concrete element and stores it under the option name with
 * setElement. For writing, the static from... factories pair a name with an element, and
 * printValue hands the work to the nested object.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ImpliedCurrencyAmountRangeChoice extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Choice options of ImpliedCurrencyAmountRangeChoice
	 */
	public static class ImpliedCurrencyAmountRangeChoice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		/**
		 * Keeps the option name together with its element; code outside parsing goes through the
		 * from... factories, which fix the name to one of the five options.
		 */
		protected ImpliedCurrencyAmountRangeChoice_C1(String name,
				BaseElement element) {
			super(name, element);
		}

		/**
		 * FrAmt : From Amount
		 */
		public AmountRangeBoundary1 getFrAmt() {
			return get(AmountRangeBoundary1.class, "FrAmt");
		}

		/**
		 * FrAmt : From Amount
		 */
		public static ImpliedCurrencyAmountRangeChoice_C1 fromFrAmt(AmountRangeBoundary1 fr_Amt) {
			// FrAmt and ToAmt share the type AmountRangeBoundary1, and EQAmt and NEQAmt share
			// ImpliedCurrencyAndAmount, so only the name stored here tells the options apart.
			return new ImpliedCurrencyAmountRangeChoice_C1("FrAmt", fr_Amt);
		}		
		
		/**
		 * Choice option ToAmt : To Amount
		 */
		public AmountRangeBoundary1 getToAmt() {
			return get(AmountRangeBoundary1.class, "ToAmt");
		}

		/**
		 * Choice option ToAmt : To Amount
		 */
		public static ImpliedCurrencyAmountRangeChoice_C1 fromToAmt(AmountRangeBoundary1 to_Amt) {
			return new ImpliedCurrencyAmountRangeChoice_C1("ToAmt", to_Amt);
		}		
		
		/**
		 * Choice option FrToAmt : From To Amount
		 */
		public FromToAmountRange getFrToAmt() {
			return get(FromToAmountRange.class, "FrToAmt");
		}

		/**
		 * Choice option FrToAmt : From To Amount
		 */
		public static ImpliedCurrencyAmountRangeChoice_C1 fromFrToAmt(FromToAmountRange fr_To_Amt) {
			return new ImpliedCurrencyAmountRangeChoice_C1("FrToAmt", fr_To_Amt);
		}		

		/**
		 * Choice option EQAmt : Equal
		 */
		public ImpliedCurrencyAndAmount getEQAmt() {
			return get(ImpliedCurrencyAndAmount.class, "EQAmt");
		}

		/**
		 * Choice option EQAmt : Equal
		 */
		public static ImpliedCurrencyAmountRangeChoice_C1 fromEQAmt(ImpliedCurrencyAndAmount eq_Amt) {
			return new ImpliedCurrencyAmountRangeChoice_C1("EQAmt", eq_Amt);
		}		

		/**
		 * Choice option NEQAmt : Not Equal
		 */
		public ImpliedCurrencyAndAmount getNEQAmt() {
			return get(ImpliedCurrencyAndAmount.class, "NEQAmt");
		}

		/**
		 * Choice option NEQAmt : Not Equal
		 */
		public static ImpliedCurrencyAmountRangeChoice_C1 fromNEQAmt(ImpliedCurrencyAndAmount neq_Amt) {
			return new ImpliedCurrencyAmountRangeChoice_C1("NEQAmt", neq_Amt);
		}		

		/**
		 * Empty form made by the outer createChild while parsing; its option is filled in later by
		 * its own createChild.
		 */
		public ImpliedCurrencyAmountRangeChoice_C1() {
		}

		/**
		 * Checks namespace and local name for the outer element; these five names must match those
		 * in createChild below, or an accepted child would find no element to build.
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

		/**
		 * Chooses the element type by local name, each only if allowChild(0) agrees, and returns
		 * what setElement stores under that name; a foreign namespace or unknown name gives null.
		 */
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {			
			if (parser.isParentUri(uri)) {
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

/**
 * The one selected option, set by the constructor or by parsing and read by printValue.
 */
private ImpliedCurrencyAmountRangeChoice_C1 choice1;

public ImpliedCurrencyAmountRangeChoice_C1
		getChoice1() {
	return choice1;
}

public ImpliedCurrencyAmountRangeChoice(
		ImpliedCurrencyAmountRangeChoice_C1 choice1) {
	this.choice1 = choice1;
}

public ImpliedCurrencyAmountRangeChoice() {
}

	/**
	 * Makes the nested choice only when matches accepts the child and allowChild(0) agrees; the
	 * new object is stored in choice1 and also returned to the parser.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (ImpliedCurrencyAmountRangeChoice_C1.matches(parser, uri, localName)) {
			if (parser.allowChild(0))
				return choice1 = new ImpliedCurrencyAmountRangeChoice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * Writes nothing itself; the nested choice writes the chosen option.
	 */
	@Override
	protected void printValue(XmlWriter xmlWriter) {
		choice1.printValue(xmlWriter);
	}

}
