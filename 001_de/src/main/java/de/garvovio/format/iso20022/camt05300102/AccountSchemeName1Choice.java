/*
 * Represents an account scheme name given either as a Cd code or as a Prtry free text, for XML
 * parsing and writing. The outer element uses matches only to recognise the two tag names and then
 * creates an empty holder. The holder creates the right value type and stores it under its tag
 * name. The outer printValue delegates everything to the holder, so a holder must exist before
 * writing.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountSchemeName1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Stores a single child under its element name, either Cd or Prtry. The code reads it back
	 * with get(Class, name).
	 */
	public static class AccountSchemeName1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected AccountSchemeName1Choice_C1(String elementName, BaseElement element) {
			super(elementName, element);
		}

		public AccountSchemeName1Choice_C1() {
			super();
		}

		public ExternalAccountIdentification1Code getCd() {
			return get(ExternalAccountIdentification1Code.class, "Cd");
		}

		/**
		 * Builds a holder for code use without parsing. It is the counterpart of the Cd branch in
		 * createChild.
		 */
		public static AccountSchemeName1Choice_C1 fromCd(ExternalAccountIdentification1Code val) {
			return new AccountSchemeName1Choice_C1("Cd", val);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static AccountSchemeName1Choice_C1 fromPrtry(Max35Text val) {
			return new AccountSchemeName1Choice_C1("Prtry", val);
		}

		/**
		 * Only tests the name and namespace. It lets the outer element decide whether to open a
		 * holder without building the value.
		 */
		static boolean matches(ElementParser parser, String uri, String name) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(name)) {
					return true;
				}
				if ("Prtry".equals(name)) {
					return true;
				}
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		/**
		 * Picks the value class from the tag name: Cd gives ExternalAccountIdentification1Code and
		 * Prtry gives Max35Text. Both are checked at position 0 because they are alternatives, not
		 * a sequence.
		 */
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String name, String prefix) throws SAXException {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(name)) {
					if (parser.allowChild(0)) {
						return setElement(name, new ExternalAccountIdentification1Code());
					}
				}
				if ("Prtry".equals(name)) {
					if (parser.allowChild(0)) {
						return setElement(name, new Max35Text());
					}
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}

	}

	/**
	 * Set by the public constructor or by createChild. Otherwise it is null, and printValue would
	 * then have nothing to delegate to.
	 */
	private AccountSchemeName1Choice_C1 choice1;

	public AccountSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}

	public AccountSchemeName1Choice(AccountSchemeName1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public AccountSchemeName1Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String prefix) throws SAXException {
		// Each match replaces the previous holder, so only the most recently opened alternative
		// stays reachable.
		if (AccountSchemeName1Choice_C1.matches(parser, uri, name) && parser.allowChild(0)) {
			choice1 = new AccountSchemeName1Choice_C1();
			return choice1;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter p) {
		choice1.printValue(p);
	}

}
