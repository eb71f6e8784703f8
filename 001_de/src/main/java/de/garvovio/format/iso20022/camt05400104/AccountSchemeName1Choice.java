/*
 * Models an XML element whose content is either a Cd code or a Prtry text. The chosen child lives
 * in a nested SingleElement, AccountSchemeName1Choice_C1, which stores it under its element name.
 * Parsing first passes through the outer createChild, which uses matches to decide whether to
 * create that holder. The holder's own createChild then builds the Cd or Prtry value. The static
 * fromCd and fromPrtry factories build a holder for code that constructs the element directly.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountSchemeName1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static class AccountSchemeName1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected AccountSchemeName1Choice_C1(String element, BaseElement value) {
			super(element, value);
		}

		public ExternalAccountIdentification1Code getCd() {
			return get(ExternalAccountIdentification1Code.class, "Cd");
		}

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

		/**
		 * Only inspects the name and namespace. Keep its names in step with createChild, or a
		 * child accepted there can never be reached.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName))
					return true;
				if ("Prtry".equals(localName))
					return true;
			}
			return false;
		}

		protected boolean isSubSequence() {
			return true;
		}

		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalAccountIdentification1Code());
				}
				if ("Prtry".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}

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

	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (AccountSchemeName1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new AccountSchemeName1Choice_C1();
		}
		return null;
	}

	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * Writes only the holder's content, so the chosen Cd or Prtry element appears directly inside
	 * this one; a null choice1 here throws NullPointerException.
	 */
	protected void printValue(XmlWriter out) {
		choice1.printValue(out);
	}


}
