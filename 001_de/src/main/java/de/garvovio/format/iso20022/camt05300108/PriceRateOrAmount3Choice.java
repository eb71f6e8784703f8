/*
 * Wraps a choice between a percentage rate and an amount, held in a nested element that keeps
 * whichever one was picked together with its name. The outer createChild first uses matches to see
 * whether an incoming child is Rate or Amt, then creates the nested holder. The parser then fills
 * that holder through its own createChild and setElement. When writing, the outer element calls
 * the holder's printValue directly instead of writing it under a tag of its own, so Rate or Amt
 * appears straight inside the outer element.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PriceRateOrAmount3Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	public static class PriceRateOrAmount3Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected PriceRateOrAmount3Choice_C1(String name, BaseElement element) {
			super(name, element);
		}
		/**
		 * Percentage
		 */
		public PercentageRate getRate() {
			return get(PercentageRate.class, "Rate");
		}
		public static PriceRateOrAmount3Choice_C1 fromRate(PercentageRate rate) {
			return new PriceRateOrAmount3Choice_C1("Rate", rate);
		}
		public ActiveOrHistoricCurrencyAnd13DecimalAmount getAmt() {
			return get(ActiveOrHistoricCurrencyAnd13DecimalAmount.class, "Amt");
		}
		public static PriceRateOrAmount3Choice_C1 fromAmt(ActiveOrHistoricCurrencyAnd13DecimalAmount amt) {
			return new PriceRateOrAmount3Choice_C1("Amt", amt);
		}
		public PriceRateOrAmount3Choice_C1() {
			super();
		}
		/**
		 * Checks only the namespace and the name, without consulting allowChild, so the outer
		 * element can test a child before any holder exists to receive it.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Rate".equals(localName)) {
					return true;
				}
				if ("Amt".equals(localName)) {
					return true;
				}
			}
			return false;
		}
		@Override
		protected boolean isSubSequence() {
			return true;
		}
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Rate and Amt both ask for position 0, so they share the one slot; setElement
				// records the local name with the new object, and the getters pass the same names
				// to get.
				if ("Rate".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new PercentageRate());
				}
				if ("Amt".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ActiveOrHistoricCurrencyAnd13DecimalAmount());
				}
			}
			return null;
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	public PriceRateOrAmount3Choice_C1 getChoice1() {
		return choice1;
	}

	private PriceRateOrAmount3Choice_C1 choice1;

	public PriceRateOrAmount3Choice(PriceRateOrAmount3Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	public PriceRateOrAmount3Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (PriceRateOrAmount3Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new PriceRateOrAmount3Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The holder is the only child, at position 0, and is also the only argument of the
		// one-argument constructor.
		parser.checkLastMandatory(0);
	}
	@Override
	protected void printValue(XmlWriter xmlWriter) {
		// choice1 must already be set, by the one-argument constructor or by parsing, because it
		// is dereferenced here without a null check.
		choice1.printValue(xmlWriter);
	}
}
