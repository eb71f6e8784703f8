/*
 * Holds a choice between a Rate value and an Amt value, for reading from and writing to XML.
 * During parsing, the outer createChild uses the wrapper's static matches test to see whether a
 * Rate or Amt element starts the choice. It then stores a new, empty wrapper in choice1 and
 * returns it. When the object is built in code, fromRate or fromAmt produces the wrapper that is
 * passed to the constructor, and printValue hands the writing over to that wrapper.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PriceRateOrAmount3Choice extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Wraps one named alternative. Because the two-argument constructor is protected, code outside
	 * the class gets a wrapper only through fromRate, fromAmt or the empty constructor used while
	 * parsing.
	 */
	public static class PriceRateOrAmount3Choice_C1 extends SingleElement {
		
		private static final long serialVersionUID = 1L;
		
		protected PriceRateOrAmount3Choice_C1(String name, BaseElement value) {
			super(name, value);
		}
		// Rate
		public PercentageRate getRate() {
			return get(PercentageRate.class, "Rate");
		}
		public static PriceRateOrAmount3Choice_C1 fromRate(PercentageRate value) {
			return new PriceRateOrAmount3Choice_C1("Rate", value);
		}
		// Amt
		public ActiveOrHistoricCurrencyAnd13DecimalAmount getAmt() {
			return get(ActiveOrHistoricCurrencyAnd13DecimalAmount.class, "Amt");
		}
		public static PriceRateOrAmount3Choice_C1 fromAmt(ActiveOrHistoricCurrencyAnd13DecimalAmount value) {
			return new PriceRateOrAmount3Choice_C1("Amt", value);
		}
		
		public PriceRateOrAmount3Choice_C1() {
		}
		
		/**
		 * Checks only the namespace and the local name and does not consult allowChild. It must
		 * accept the same names as createChild below, so keep the two lists of names in step when
		 * adding an alternative.
		 */
		static boolean matches(ElementParser parser, String uri, String name) {
			if (parser.isParentUri(uri)) {
				if ("Rate".equals(name)) return true;
				if ("Amt".equals(name)) return true;
			}
			return false;
		}
		
		protected boolean isSubSequence() { return true; }
		
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives pass index 0 to allowChild. The new value is stored with
				// setElement under its element name, and the result of that call is returned.
				if ("Rate".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new PercentageRate());
				}
				if ("Amt".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ActiveOrHistoricCurrencyAnd13DecimalAmount());
				}
			}
			return null;
		}
		
		/**
		 * Index 0 is the allowChild index shared by both alternatives.
		 */
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
		
	}

	private PriceRateOrAmount3Choice_C1 choice1;
	public PriceRateOrAmount3Choice_C1 getChoice1() {
		return choice1;
	}

	public PriceRateOrAmount3Choice(PriceRateOrAmount3Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	
	public PriceRateOrAmount3Choice() {
	}
		
	/**
	 * Replaces choice1 with a fresh, empty wrapper. The wrapper's own createChild is the method
	 * that stores the Rate or Amt value.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		
		if (PriceRateOrAmount3Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			choice1 = new PriceRateOrAmount3Choice_C1();
			return choice1;
		}
		
		return null;
	}
	
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	/**
	 * choice1 must be set, by the one-argument constructor or by parsing, before printing.
	 * Otherwise this call throws a NullPointerException.
	 */
	protected void printValue(XmlWriter w) {
		choice1.printValue(w);
	}
}
