/*
 * Represents a financial instrument quantity given as one of three alternatives: a unit count
 * (DecimalNumber), a face amount or an amortised value (both ImpliedCurrencyAndAmount). The nested
 * C1 class holds the chosen alternative as a name and value pair. While parsing, the outer
 * createChild uses C1.matches to recognise the three names, stores a new C1 in choice1 and returns
 * it; C1.createChild then builds the concrete value through setElement. Both classes call
 * checkLastMandatory(0) when their element ends. Built in code, a C1 comes from fromUnit,
 * fromFaceAmt or fromAmtsdVal and is passed to the outer constructor; printValue hands output to
 * it.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Id: FinancialInstrumentQuantityChoice
 * Usage: Quantity or amount of the financial instrument. 
 */
public class FinancialInstrumentQuantityChoice extends BaseElement {

	/**
	 * A single-alternative holder whose chosen element name decides which getter applies.
	 */
	public static class FinancialInstrumentQuantityChoice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected FinancialInstrumentQuantityChoice_C1(String chosen, BaseElement element) {
			super(chosen, element);
		}

		/**
		 * Each getter passes a type and an element name to get; the name matters most for FaceAmt
		 * and AmtsdVal, which share the type ImpliedCurrencyAndAmount and differ only by name.
		 */
		public DecimalNumber getUnit() { return get(DecimalNumber.class, "Unit"); }

		public static FinancialInstrumentQuantityChoice_C1 fromUnit(DecimalNumber element) {
			return new FinancialInstrumentQuantityChoice_C1("Unit", element);
		}

		public ImpliedCurrencyAndAmount getFaceAmt() { return get(ImpliedCurrencyAndAmount.class, "FaceAmt"); }

		public static FinancialInstrumentQuantityChoice_C1 fromFaceAmt(ImpliedCurrencyAndAmount element) {
			return new FinancialInstrumentQuantityChoice_C1("FaceAmt", element);
		}

		/**
		 * Same type as getFaceAmt, so only the name AmtsdVal selects this alternative.
		 */
		public ImpliedCurrencyAndAmount getAmtsdVal() { return get(ImpliedCurrencyAndAmount.class, "AmtsdVal"); }

		public static FinancialInstrumentQuantityChoice_C1 fromAmtsdVal(ImpliedCurrencyAndAmount element) {
			return new FinancialInstrumentQuantityChoice_C1("AmtsdVal", element);
		}

		public FinancialInstrumentQuantityChoice_C1() {
		}

		/**
		 * Must list exactly the names that createChild accepts, since the outer element hands off
		 * to C1 only on a true result; adding an alternative means updating both methods.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Unit".equals(localName))
					return true;
				if ("FaceAmt".equals(localName))
					return true;
				if ("AmtsdVal".equals(localName))
					return true;
			}
			return false;
		}

		/* (non-Javadoc)
		 * @see SingleElement#isSubSequence()
		 */
		@Override
		protected boolean isSubSequence() {
			return true;
		}

		/* (non-Javadoc)
		 * @see SingleElement#createChild(ElementParser, String, String, String)
		 */
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			// All three alternatives use index 0 with allowChild because only one of them fills
			// the choice.
			if (parser.isParentUri(uri)) {
				if ("Unit".equals(localName) && parser.allowChild(0))
					return setElement(localName, new DecimalNumber());

				if ("FaceAmt".equals(localName) && parser.allowChild(0))
					return setElement(localName, new ImpliedCurrencyAndAmount());

				// FaceAmt and AmtsdVal both build an ImpliedCurrencyAndAmount; setElement records
				// the local name so the two can be told apart afterwards.
				if ("AmtsdVal".equals(localName) && parser.allowChild(0))
					return setElement(localName, new ImpliedCurrencyAndAmount());
			}
			return null;
		}

		/* (non-Javadoc)
		 * @see SingleElement#endElement(ElementParser)
		 */
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}

	}

	private static final long serialVersionUID = 1L;

	private FinancialInstrumentQuantityChoice_C1 choice1;

	public FinancialInstrumentQuantityChoice_C1 getChoice1() {
		return choice1;
	}

	public FinancialInstrumentQuantityChoice(FinancialInstrumentQuantityChoice_C1 choice1) {
		this.choice1 = choice1;
	}

	public FinancialInstrumentQuantityChoice() {
	}

	/* (non-Javadoc)
	 * @see BaseElement#createChild(ElementParser, String, String, String)
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// A match both replaces choice1 with an empty C1 and returns that C1 as the child to be
		// parsed next.
		if (FinancialInstrumentQuantityChoice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			choice1 = new FinancialInstrumentQuantityChoice_C1();
			return choice1;
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see BaseElement#endElement(ElementParser)
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/* (non-Javadoc)
	 * @see BaseElement#printValue(XmlWriter)
	 */
	@Override
	protected void printValue(XmlWriter xw) {
		// Delegates the whole output to the chosen alternative held in choice1.
		choice1.printValue(xw);
	}

}
