/*
 * Holds an account scheme name given either as a code or as proprietary text, stored in one nested
 * AccountSchemeName1Choice_C1. The outer createChild uses C1.matches and allowChild(0) to accept a
 * Cd or Prtry tag, then creates an empty C1. That C1 reports isSubSequence as true, and its own
 * createChild builds an ExternalAccountIdentification1Code or a Max35Text and records it with
 * setElement. Printing is handed on to the held C1.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountSchemeName1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds one of the two alternatives under its element name. fromCd and fromPrtry set name and
	 * value together, and getCd and getPrtry fetch the value back by that name through
	 * SingleElement.get.
	 */
	public static class AccountSchemeName1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected AccountSchemeName1Choice_C1(String name, BaseElement value) {
			super(name, value);
		}

		public ExternalAccountIdentification1Code getCd() {
			return get(ExternalAccountIdentification1Code.class, "Cd");
		}
		public static AccountSchemeName1Choice_C1 fromCd(ExternalAccountIdentification1Code Cd) {
			return new AccountSchemeName1Choice_C1("Cd", Cd);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		public static AccountSchemeName1Choice_C1 fromPrtry(Max35Text Prtry) {
			return new AccountSchemeName1Choice_C1("Prtry", Prtry);
		}

		public AccountSchemeName1Choice_C1() {
		}

		/**
		 * Tests only the URI and whether the name is Cd or Prtry; the position check is left to
		 * the outer createChild.
		 */
		static boolean matches(ElementParser parser, String parentUri,
				String localName) {
			if (parser.isParentUri(parentUri)) {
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
		protected BaseElement createChild(ElementParser parser,
				String parentUri, String localName, String qName)
				throws SAXException {

			// Both alternatives use slot 0, because only one fills the choice.
			if (parser.isParentUri(parentUri)) {
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalAccountIdentification1Code());
				}
				if ("Prtry".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new Max35Text());
				}

			}

			return null;
		}

		/**
		 * When the element closes, passes slot 0 to parser.checkLastMandatory.
		 */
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
		this.choice1 = choice1;
	}

	public AccountSchemeName1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri,
			String localName, String qName) throws SAXException {

		if (AccountSchemeName1Choice_C1.matches(parser, parentUri, localName)
				&& parser.allowChild(0)) {
			return this.choice1 = new AccountSchemeName1Choice_C1();
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {

		parser.checkLastMandatory(0);

	}

	/**
	 * choice1 must be set by the one-argument constructor or by parsing first; a null choice1
	 * makes this call throw NullPointerException.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		this.choice1.printValue(writer);
	}

}
