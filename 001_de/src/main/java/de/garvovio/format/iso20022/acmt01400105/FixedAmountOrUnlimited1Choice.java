/*
 * Models an XML choice between a fixed amount (Amt) and an unlimited marker (NotLtd), held inside
 * the nested C1 wrapper. The outer createChild recognises either name through C1.matches and
 * creates an empty C1. C1's createChild then builds an ActiveCurrencyAndAmount or an
 * Unlimited9Text and stores it with setElement under the local name. printValue delegates to the
 * stored C1, so choice1 must be set by parsing or by the C1 constructor before output.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FixedAmountOrUnlimited1Choice extends BaseElement {


	private static final long serialVersionUID = 1L;

	/**
	 * fromAmt and fromNotLtd fix both the element name and the value, and getAmt and getNotLtd
	 * retrieve it through get by class and name.
	 */
	public static class C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected C1(String name, BaseElement element) {
			super(name, element);
		}

		public ActiveCurrencyAndAmount getAmt() {
			return get(ActiveCurrencyAndAmount.class, "Amt");
		}

		public static C1 fromAmt(ActiveCurrencyAndAmount value) {
			return new C1("Amt", value);
		}

		public Unlimited9Text getNotLtd() {
			return get(Unlimited9Text.class, "NotLtd");
		}

		public static C1 fromNotLtd(Unlimited9Text value) {
			return new C1("NotLtd", value);
		}

		public C1() {
		}

		/**
		 * Looks only at the namespace and the name, so the outer element can create the wrapper
		 * before the child exists.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Amt".equals(localName)) {
					return true;
				}
				if ("NotLtd".equals(localName)) {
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
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
				throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives use position 0 because they fill the same single slot of the
				// choice.
				if ("Amt".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ActiveCurrencyAndAmount());
				}
				if ("NotLtd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new Unlimited9Text());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private C1 choice1; // Ordered list 0

	public C1 getChoice1() {
		return choice1;
	}

	public FixedAmountOrUnlimited1Choice(C1 C1) {
		this.choice1 = C1;
	}

	public FixedAmountOrUnlimited1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 is dereferenced directly, so an instance built with the no-argument constructor
		// and never parsed throws NullPointerException here.
		choice1.printValue(writer);
	}

}
