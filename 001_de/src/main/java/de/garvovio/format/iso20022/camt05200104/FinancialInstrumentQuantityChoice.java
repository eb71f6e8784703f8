/*
 * Models an XML choice among "Unit", "FaceAmt" and "AmtsdVal". The outer element keeps one wrapper
 * in choice1: its createChild consults the wrapper's static matches and, for one of those three
 * names, builds a new wrapper. The wrapper's createChild then creates a DecimalNumber for Unit or
 * an ImpliedCurrencyAndAmount for the other two, and stores it under the tag name through
 * setElement. printValue hands writing to the wrapper.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * "Unit","FaceAmt","AmtsdVal"
 */
public class FinancialInstrumentQuantityChoice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * "Unit","FaceAmt","AmtsdVal"
	 */
	public static class FinancialInstrumentQuantityChoice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected FinancialInstrumentQuantityChoice_C1(String name, BaseElement value) {
			super(name, value);
		}

		public DecimalNumber getUnit() {
			return get(DecimalNumber.class, "Unit");
		}

		public static FinancialInstrumentQuantityChoice_C1 fromUnit(DecimalNumber value) {
			return new FinancialInstrumentQuantityChoice_C1("Unit", value);
		}

		/**
		 * FaceAmt and AmtsdVal share one value type, so only the stored name tells them apart;
		 * that name is set by the factory or by createChild, and each getter looks its value up by
		 * it.
		 */
		public ImpliedCurrencyAndAmount getFaceAmt() {
			return get(ImpliedCurrencyAndAmount.class, "FaceAmt");
		}

		public static FinancialInstrumentQuantityChoice_C1 fromFaceAmt(ImpliedCurrencyAndAmount value) {
			return new FinancialInstrumentQuantityChoice_C1("FaceAmt", value);
		}

		public ImpliedCurrencyAndAmount getAmtsdVal() {
			return get(ImpliedCurrencyAndAmount.class, "AmtsdVal");
		}

		public static FinancialInstrumentQuantityChoice_C1 fromAmtsdVal(ImpliedCurrencyAndAmount value) {
			return new FinancialInstrumentQuantityChoice_C1("AmtsdVal", value);
		}

		public FinancialInstrumentQuantityChoice_C1() {
		}

		/**
		 * Lists the same names that createChild accepts; a name added only there would never reach
		 * the wrapper, because the outer element would not open one for it.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (!parser.isParentUri(uri)) {
				return false;
			} else {
				if ("Unit".equals(localName)) {
					return true;
				} else if ("FaceAmt".equals(localName)) {
					return true;
				} else if ("AmtsdVal".equals(localName)) {
					return true;
				} else {
					return false;
				}
			}
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (!parser.isParentUri(uri)) {
				return null;
			} else {
				// All three alternatives pass the same argument to allowChild, and the tag name
				// itself becomes the key used by setElement, which the getters later use to read
				// the value back.
				if ("Unit".equals(localName) && parser.allowChild(0)) {
					return this.setElement(localName, new DecimalNumber());
				} else if ("FaceAmt".equals(localName) && parser.allowChild(0)) {
					return this.setElement(localName, new ImpliedCurrencyAndAmount());
				} else if ("AmtsdVal".equals(localName) && parser.allowChild(0)) {
					return this.setElement(localName, new ImpliedCurrencyAndAmount());
				} else {
					return null;
				}
			}
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private FinancialInstrumentQuantityChoice.FinancialInstrumentQuantityChoice_C1 choice1;

	public FinancialInstrumentQuantityChoice.FinancialInstrumentQuantityChoice_C1 getChoice1() {
		return this.choice1;
	}

	public FinancialInstrumentQuantityChoice(FinancialInstrumentQuantityChoice.FinancialInstrumentQuantityChoice_C1 choice1) {
		this.choice1 = choice1;
	}

	public FinancialInstrumentQuantityChoice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// A start tag outside the three names, or one that fails the allowChild check, yields
		// null; an accepted tag replaces any earlier choice1.
		if (FinancialInstrumentQuantityChoice.FinancialInstrumentQuantityChoice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			this.choice1 = new FinancialInstrumentQuantityChoice.FinancialInstrumentQuantityChoice_C1();
			return this.choice1;
		} else {
			return null;
		}
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		this.choice1.printValue(writer);
	}
}
