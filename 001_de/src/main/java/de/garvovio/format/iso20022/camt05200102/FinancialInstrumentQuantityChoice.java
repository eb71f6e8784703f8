/*
 * Models a choice among three child elements, Unit, FaceAmt and AmtsdVal, both for SAX parsing and
 * for writing XML. When the parser meets one of these names, the outer createChild confirms it
 * with the static matches test and creates the inner _C1 holder. The holder in turn builds a
 * DecimalNumber or an ImpliedCurrencyAndAmount and stores it under the element name through
 * setElement. Built by hand, a holder comes from fromUnit, fromFaceAmt or fromAmtsdVal and is
 * passed to the one-argument constructor. printValue delegates to the holder, so choice1 must be
 * set before writing.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
Choice between number of units, face amount or amortised value of a security to express the balance of a financial security in the statement.
*/

public class FinancialInstrumentQuantityChoice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/*
	<xs:choice>
		<xs:element name="Unit" type="DecimalNumber"/>
		<xs:element name="FaceAmt" type="ImpliedCurrencyAndAmount"/>
		<xs:element name="AmtsdVal" type="ImpliedCurrencyAndAmount"/>
	</xs:choice>
	*/

	public static class FinancialInstrumentQuantityChoice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		/**
		 * Pairs an element name with its value, and the three static from methods use it to build
		 * a holder directly.
		 */
		protected FinancialInstrumentQuantityChoice_C1(String name,
				BaseElement parent) {
			super(name, parent);
		}

		public DecimalNumber getUnit() {
			return get(DecimalNumber.class, "Unit");
		}

		public static FinancialInstrumentQuantityChoice_C1 fromUnit(DecimalNumber Unit) {
			return new FinancialInstrumentQuantityChoice_C1("Unit", Unit);
		}

		public ImpliedCurrencyAndAmount getFaceAmt() {
			return get(ImpliedCurrencyAndAmount.class, "FaceAmt");
		}

		public static FinancialInstrumentQuantityChoice_C1 fromFaceAmt(ImpliedCurrencyAndAmount FaceAmt) {
			return new FinancialInstrumentQuantityChoice_C1("FaceAmt", FaceAmt);
		}

		/**
		 * FaceAmt and AmtsdVal share the type ImpliedCurrencyAndAmount, so each getter tells them
		 * apart by element name rather than by class.
		 */
		public ImpliedCurrencyAndAmount getAmtsdVal() {
			return get(ImpliedCurrencyAndAmount.class, "AmtsdVal");
		}

		public static FinancialInstrumentQuantityChoice_C1 fromAmtsdVal(ImpliedCurrencyAndAmount AmtsdVal) {
			return new FinancialInstrumentQuantityChoice_C1("AmtsdVal", AmtsdVal);
		}

		public FinancialInstrumentQuantityChoice_C1() {
		}

		/**
		 * Only the namespace and local name are tested here, so the outer createChild makes its
		 * own allowChild check before creating a holder.
		 */
		static boolean matches(ElementParser parser, String nsUri,
				String localName) {
			if (parser.isParentUri(nsUri)) {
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
		protected BaseElement createChild(ElementParser parser, String nsUri,
				String localName, String qName) throws SAXException {
			if (parser.isParentUri(nsUri)) {
				// All three alternatives request slot 0, the one position this choice has.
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
		return choice1;
	}

	public FinancialInstrumentQuantityChoice(
			FinancialInstrumentQuantityChoice_C1 choice1) {
		this.choice1 = choice1;
	}

	public FinancialInstrumentQuantityChoice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String nsUri,
			String localName, String qName) throws SAXException {
		if (FinancialInstrumentQuantityChoice_C1.matches(parser, nsUri,
				localName)
				&& parser.allowChild(0))
			return choice1 = new FinancialInstrumentQuantityChoice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		// Writing is left to the inner holder, which emits its single child under the name it was
		// stored with.
		choice1.printValue(out);
	}
}
