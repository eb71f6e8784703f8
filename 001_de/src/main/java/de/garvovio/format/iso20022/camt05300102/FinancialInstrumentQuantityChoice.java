/*
 * Represents a quantity given as one of three alternatives: Unit holds a DecimalNumber, and
 * FaceAmt and AmtsdVal both hold an ImpliedCurrencyAndAmount. Parsing goes through the nested
 * wrapper. The outer createChild uses matches to recognise any of the three names and stores a
 * fresh wrapper in choice1, and the wrapper then creates the value and stores it under the
 * element's name. Printing hands off to the wrapper, so choice1 needs to be set first.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialInstrumentQuantityChoice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * FaceAmt and AmtsdVal share a type, so the getter and factory pairs rely on the element name
	 * passed along with the class to tell them apart.
	 */
	public static class FinancialInstrumentQuantityChoice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected FinancialInstrumentQuantityChoice_C1(String name, BaseElement value) {
			super(name, value);
		}

		public DecimalNumber getUnit() {
			return get(DecimalNumber.class, "Unit");
		}

		public static FinancialInstrumentQuantityChoice_C1 fromUnit(DecimalNumber unit) {
			return new FinancialInstrumentQuantityChoice_C1("Unit", unit);
		}

		public ImpliedCurrencyAndAmount getFaceAmt() {
			return get(ImpliedCurrencyAndAmount.class, "FaceAmt");
		}

		public static FinancialInstrumentQuantityChoice_C1 fromFaceAmt(ImpliedCurrencyAndAmount faceAmt) {
			return new FinancialInstrumentQuantityChoice_C1("FaceAmt", faceAmt);
		}

		public ImpliedCurrencyAndAmount getAmtsdVal() {
			return get(ImpliedCurrencyAndAmount.class, "AmtsdVal");
		}

		public static FinancialInstrumentQuantityChoice_C1 fromAmtsdVal(ImpliedCurrencyAndAmount amtsdVal) {
			return new FinancialInstrumentQuantityChoice_C1("AmtsdVal", amtsdVal);
		}

        public FinancialInstrumentQuantityChoice_C1() {
        	super();
        }

		/**
		 * Pure name test used before any object exists. For example, "FaceAmt" under the expected
		 * parent returns true and any other name returns false.
		 */
		static boolean matches(ElementParser parser, String parentUri, String cdata) {
			if (parser.isParentUri(parentUri)) {
				if ("Unit".equals(cdata)) return true;
				if ("FaceAmt".equals(cdata)) return true;
				if ("AmtsdVal".equals(cdata)) return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String parentUri, String qname, String localName) throws SAXException {
			if (parser.isParentUri(parentUri)) {
				if ("Unit".equals(qname) && parser.allowChild(0)) return setElement(qname, new DecimalNumber());
				if ("FaceAmt".equals(qname) && parser.allowChild(0)) return setElement(qname, new ImpliedCurrencyAndAmount());
				// This is the same class as FaceAmt; the qname passed to setElement is what keeps
				// the two distinct.
				if ("AmtsdVal".equals(qname) && parser.allowChild(0)) return setElement(qname, new ImpliedCurrencyAndAmount());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private FinancialInstrumentQuantityChoice_C1 choice1;
	public FinancialInstrumentQuantityChoice_C1 getChoice1() {
		return choice1;
	}

	/**
	 * Builds the element directly from a wrapper, such as one made by fromUnit, for writing
	 * without parsing.
	 */
	public FinancialInstrumentQuantityChoice(FinancialInstrumentQuantityChoice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public FinancialInstrumentQuantityChoice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String qname, String localName) throws SAXException {
		if (FinancialInstrumentQuantityChoice_C1.matches(parser, parentUri, qname) && parser.allowChild(0)) return choice1 = new FinancialInstrumentQuantityChoice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		choice1.printValue(out);
	}

}
