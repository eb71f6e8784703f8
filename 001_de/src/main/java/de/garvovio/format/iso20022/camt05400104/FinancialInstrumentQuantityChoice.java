/*
 * Holds exactly one of three alternative child elements, Unit, FaceAmt or AmtsdVal, wrapped in the
 * nested FinancialInstrumentQuantityChoice_C1. When parsing, the outer createChild uses C1.matches
 * to recognise any of the three names and creates an empty C1. That C1 reports itself as a
 * sub-sequence, and its own createChild stores the actual child with setElement under its local
 * name. When building by hand, a static from* factory creates a C1 holding one named value, and
 * that C1 is passed to the outer constructor; printing then delegates entirely to the held C1.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialInstrumentQuantityChoice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Wraps the single selected alternative; the name passed to setElement or to the protected
	 * constructor is the key that get later looks up, so each getter reads by the same string used
	 * when storing.
	 */
	public static class FinancialInstrumentQuantityChoice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		public DecimalNumber getUnit() {
			return this.get(DecimalNumber.class, "Unit");
		}

		public static FinancialInstrumentQuantityChoice_C1 fromUnit(DecimalNumber newValue) {
			return new FinancialInstrumentQuantityChoice_C1("Unit", newValue);
		}

		public ImpliedCurrencyAndAmount getFaceAmt() {
			return this.get(ImpliedCurrencyAndAmount.class, "FaceAmt");
		}

		public static FinancialInstrumentQuantityChoice_C1 fromFaceAmt(ImpliedCurrencyAndAmount newValue) {
			return new FinancialInstrumentQuantityChoice_C1("FaceAmt", newValue);
		}

		public ImpliedCurrencyAndAmount getAmtsdVal() {
			return this.get(ImpliedCurrencyAndAmount.class, "AmtsdVal");
		}

		public static FinancialInstrumentQuantityChoice_C1 fromAmtsdVal(ImpliedCurrencyAndAmount newValue) {
			return new FinancialInstrumentQuantityChoice_C1("AmtsdVal", newValue);
		}

		public FinancialInstrumentQuantityChoice_C1() {
		}

		protected FinancialInstrumentQuantityChoice_C1(String name, BaseElement element) {
			super(name, element);
		}

		/**
		 * Accepts the three alternative names only in the parent's namespace; it must list the
		 * same names that createChild below handles, otherwise the outer element would create a C1
		 * whose createChild then returns null for that name.
		 */
		static boolean matches(ElementParser parser, String namespaceURI, String localName) {
			if (parser.isParentUri(namespaceURI)) {
				if ("Unit".equals(localName))
					return true;
				if ("FaceAmt".equals(localName))
					return true;
				if ("AmtsdVal".equals(localName))
					return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
			if (parser.isParentUri(namespaceURI)) {
				if ("Unit".equals(localName) && parser.allowChild(0))
					return setElement(localName, new DecimalNumber());
				if ("FaceAmt".equals(localName) && parser.allowChild(0))
					return setElement(localName, new ImpliedCurrencyAndAmount());
				if ("AmtsdVal".equals(localName) && parser.allowChild(0))
					return setElement(localName, new ImpliedCurrencyAndAmount());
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
		return this.choice1;
	}

	public FinancialInstrumentQuantityChoice(FinancialInstrumentQuantityChoice_C1 choice1) {
		this.choice1 = choice1;
	}

	public FinancialInstrumentQuantityChoice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (FinancialInstrumentQuantityChoice_C1.matches(parser, namespaceURI, localName) && parser.allowChild(0))
			return this.choice1 = new FinancialInstrumentQuantityChoice_C1();
		return null;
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
