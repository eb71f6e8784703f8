/*
 * Represents an account scheme name given either as a code (Cd) or as a Max35Text (Prtry), using a
 * two-level structure. The outer element recognises either tag through matches and creates an
 * empty C1. C1 keeps the one chosen value under its tag name. Writing goes through C1's
 * printValue, so the value sits directly inside the outer element.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountSchemeName1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static class AccountSchemeName1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected AccountSchemeName1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		public ExternalAccountIdentification1Code getCd() {
			return get(ExternalAccountIdentification1Code.class, "Cd");
		}

		/**
		 * fromCd and fromPrtry store the same tag name that getCd and getPrtry pass to get.
		 */
		public static AccountSchemeName1Choice_C1 fromCd(ExternalAccountIdentification1Code value) {
			return new AccountSchemeName1Choice_C1("Cd", value);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static AccountSchemeName1Choice_C1 fromPrtry(Max35Text value) {
			return new AccountSchemeName1Choice_C1("Prtry", value);
		}

		public AccountSchemeName1Choice_C1() {
			super();
		}

		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("Cd".equals(localName)) {
					return true;
				} else if("Prtry".equals(localName)) {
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
			if(parser.isParentUri(uri)) {
				// Both alternatives use slot 0. Whichever tag arrives fills that slot through
				// setElement, and the new object is returned for the parser to fill.
				if("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalAccountIdentification1Code());
				} else if("Prtry".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private AccountSchemeName1Choice_C1 choice1;
	public AccountSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}

	public AccountSchemeName1Choice(AccountSchemeName1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public AccountSchemeName1Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(AccountSchemeName1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new AccountSchemeName1Choice_C1();
		}
		return null;
	}

	/**
	 * Passes 0, the single slot used in createChild, to the parser's mandatory check.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}
}
