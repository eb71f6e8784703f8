/*
 * Models the choice between a Cd code of type ExternalBalanceType1Code and a Prtry Max35Text, kept
 * in one nested wrapper held in choice1. During parsing the outer class creates an empty wrapper
 * when matches sees either name in the parent's namespace. The wrapper's createChild then creates
 * the value object and records it under that tag name with setElement. Printing hands the writer
 * straight to the wrapper.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BalanceType10Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Each factory stores its element under the same tag name that the matching getter passes to
	 * get.
	 */
	public static class BalanceType10Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected BalanceType10Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		public ExternalBalanceType1Code getCd() {
			return get(ExternalBalanceType1Code.class, "Cd");
		}

		public static BalanceType10Choice_C1 fromCd(ExternalBalanceType1Code element) {
			return new BalanceType10Choice_C1("Cd", element);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static BalanceType10Choice_C1 fromPrtry(Max35Text element) {
			return new BalanceType10Choice_C1("Prtry", element);
		}

		public BalanceType10Choice_C1() {
			super();
		}

		/**
		 * A name check only; it lets the outer createChild decide without creating the value
		 * itself.
		 */
		static boolean matches(ElementParser ep, String uri, String localName) {
			if (ep.isParentUri(uri)) {
				if ("Cd".equals(localName)) {
					return true;
				}
				if ("Prtry".equals(localName)) {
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
		protected BaseElement createChild(ElementParser ep, String uri, String localName, String qName) throws SAXException {
			if (ep.isParentUri(uri)) {
				if ("Cd".equals(localName)) {
					if (ep.allowChild(0)) {
						// setElement records the tag name together with the new object, which is
						// what getCd and getPrtry later look up.
						return setElement(localName, new ExternalBalanceType1Code());
					}
				}
				if ("Prtry".equals(localName)) {
					if (ep.allowChild(0)) {
						return setElement(localName, new Max35Text());
					}
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser ep) throws SAXException {
			ep.checkLastMandatory(0);
		}
	}

	private BalanceType10Choice_C1 choice1;

	public BalanceType10Choice_C1 getChoice1() {
		return choice1;
	}

	public BalanceType10Choice(BalanceType10Choice_C1 element) {
		super();
		this.choice1 = element;
	}

	public BalanceType10Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser ep, String uri, String localName, String qName) throws SAXException {
		if (BalanceType10Choice_C1.matches(ep, uri, localName)) {
			if (ep.allowChild(0)) {
				choice1 = new BalanceType10Choice_C1();
				return choice1;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		ep.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter xw) {
		// Needs choice1 to be non-null, so an instance built with the no-argument constructor must
		// be parsed before it is printed.
		choice1.printValue(xw);
	}
}
