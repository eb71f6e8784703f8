/*
 * Holds a price as either a percentage rate or an amount, parsed and written through one nested
 * choice object. During parsing the outer element only checks that a child is named Rate or Amt,
 * then hands back an empty PriceRateOrAmountChoice_C1; that nested object creates the actual value
 * and records it under its element name. Writing is passed straight to the nested choice.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Specifies the price at which the underlying financial instrument was traded.
 */
public class PriceRateOrAmountChoice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Gets the choice of the sub-elements.
	 */
	public PriceRateOrAmountChoice_C1 getChoice1() {
		return choice1;
	}

	/**
	 * Set either by the one-argument constructor or during parsing, when a Rate or Amt child
	 * arrives.
	 */
	private PriceRateOrAmountChoice_C1 choice1;

	public static class PriceRateOrAmountChoice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected PriceRateOrAmountChoice_C1(String name, BaseElement element) {
			super(name, element);
		}

		/**
		 * Gets the sub-element Rate from the choice.
		 */
		public PercentageRate getRate() {
			return this.get(PercentageRate.class, "Rate");
		}

		/**
		 * Builds the choice already holding a rate, so the name written is Rate; fromAmt does the
		 * same with the name Amt.
		 */
		public static PriceRateOrAmountChoice_C1 fromRate(PercentageRate value) {
			return new PriceRateOrAmountChoice_C1("Rate", value);
		}

		/**
		 * Gets the sub-element Amt from the choice.
		 */
		public ActiveOrHistoricCurrencyAnd13DecimalAmount getAmt() {
			return this.get(ActiveOrHistoricCurrencyAnd13DecimalAmount.class, "Amt");
		}

		public static PriceRateOrAmountChoice_C1 fromAmt(ActiveOrHistoricCurrencyAnd13DecimalAmount value) {
			return new PriceRateOrAmountChoice_C1("Amt", value);
		}

		public PriceRateOrAmountChoice_C1() {
		}

		/**
		 * Tests only the namespace and element name and creates nothing, so the outer createChild
		 * can decide whether to start this choice before any child object exists.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Rate".equals(localName))
					return true;
				if ("Amt".equals(localName))
					return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser,
				String uri,
				String localName,
				String qName)
				throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both branches pass allowChild(0) because Rate and Amt are alternatives for one
				// slot; setElement stores the new object under the element name and returns it for
				// the parser to fill.
				if ("Rate".equals(localName) && parser.allowChild(0))
					return this.setElement(localName, new PercentageRate());

				if ("Amt".equals(localName) && parser.allowChild(0))
					return this.setElement(localName, new ActiveOrHistoricCurrencyAnd13DecimalAmount());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	public PriceRateOrAmountChoice(PriceRateOrAmountChoice_C1 choice1) {
		this.choice1 = choice1;
	}
	public PriceRateOrAmountChoice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser,
			String uri,
			String localName,
			String qName)
			throws SAXException {
		// Either name starts the same nested choice; the nested createChild then picks the
		// concrete type.
		if (PriceRateOrAmountChoice_C1.matches(parser, uri, localName)) {
			if (parser.allowChild(0)) {
				this.choice1 = new PriceRateOrAmountChoice_C1();
				return this.choice1;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The choice writes its own single child, so no wrapping element is added here.
		choice1.printValue(writer);
	}
}
