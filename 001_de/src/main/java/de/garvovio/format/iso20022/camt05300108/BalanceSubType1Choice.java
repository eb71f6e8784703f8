/*
 * Models a choice element whose content is one child: either Cd, holding an
 * ExternalBalanceSubType1Code, or Prtry, holding a Max35Text. The element can be read from SAX
 * events and written back out. The outer class keeps the chosen alternative in choice1, an
 * instance of the nested C1 wrapper that pairs a tag name with its value. While parsing, the outer
 * createChild only uses matches to recognise the two names and create an empty wrapper. The
 * wrapper's own createChild then builds the value and stores it with setElement.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BalanceSubType1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds one name-and-value pair. Each factory sets the name to the string its getter asks for,
	 * so fromCd pairs with getCd and fromPrtry with getPrtry.
	 */
	public static class BalanceSubType1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected BalanceSubType1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		public ExternalBalanceSubType1Code getCd() {
			return get(ExternalBalanceSubType1Code.class, "Cd");
		}

		public static BalanceSubType1Choice_C1 fromCd(ExternalBalanceSubType1Code element) {
			return new BalanceSubType1Choice_C1("Cd", element);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static BalanceSubType1Choice_C1 fromPrtry(Max35Text element) {
			return new BalanceSubType1Choice_C1("Prtry", element);
		}

		public BalanceSubType1Choice_C1() {
			super();
		}

		/**
		 * Only recognises a Cd or Prtry tag in the parent's namespace and builds nothing. The same
		 * local name in another namespace gives false.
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
						return setElement(localName, new ExternalBalanceSubType1Code());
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

	private BalanceSubType1Choice_C1 choice1;

	public BalanceSubType1Choice_C1 getChoice1() {
		return choice1;
	}

	public BalanceSubType1Choice(BalanceSubType1Choice_C1 element) {
		super();
		this.choice1 = element;
	}

	public BalanceSubType1Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser ep, String uri, String localName, String qName) throws SAXException {
		// A new wrapper is made each time a matching tag is accepted, so a later accepted
		// alternative replaces the earlier one in choice1.
		if (BalanceSubType1Choice_C1.matches(ep, uri, localName)) {
			if (ep.allowChild(0)) {
				choice1 = new BalanceSubType1Choice_C1();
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
		// choice1 must be set, by the one-argument constructor or by parsing, before printing,
		// because it is dereferenced without a check.
		choice1.printValue(xw);
	}
}
