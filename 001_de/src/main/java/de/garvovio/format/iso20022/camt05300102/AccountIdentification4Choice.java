/*
 * Represents an account identification that holds one of two alternatives, an IBAN child or an
 * Othr child, for both XML parsing and writing. When parsing, the outer element only checks the
 * child's name through matches and creates an empty holder. The holder then builds and stores the
 * actual child under its element name. When writing, the outer element hands all output to that
 * holder.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountIdentification4Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the chosen alternative under its element name. The static from factories build it
	 * directly, and during parsing createChild fills it in through setElement.
	 */
	public static class AccountIdentification4Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected AccountIdentification4Choice_C1(String elementName, BaseElement element) {
			super(elementName, element);
		}

		public AccountIdentification4Choice_C1() {
			super();
		}

		/**
		 * Reads the stored child back by class and name "IBAN". Whether an Othr holder answers
		 * here depends on SingleElement.get.
		 */
		public IBAN2007Identifier getIBAN() {
			return get(IBAN2007Identifier.class, "IBAN");
		}

		public static AccountIdentification4Choice_C1 fromIBAN(IBAN2007Identifier val) {
			return new AccountIdentification4Choice_C1("IBAN", val);
		}

		public GenericAccountIdentification1 getOthr() {
			return get(GenericAccountIdentification1.class, "Othr");
		}

		public static AccountIdentification4Choice_C1 fromOthr(GenericAccountIdentification1 val) {
			return new AccountIdentification4Choice_C1("Othr", val);
		}

		/**
		 * Used by the outer createChild as a name test only. It accepts IBAN and Othr in the
		 * parent's namespace and builds nothing.
		 */
		static boolean matches(ElementParser parser, String uri, String name) {
			if (parser.isParentUri(uri)) {
				if ("IBAN".equals(name)) {
					return true;
				}
				if ("Othr".equals(name)) {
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
		 * Builds the alternative whose name arrived and stores it with setElement, so the holder
		 * keeps that single child. Any other name or namespace gives null.
		 */
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String name, String prefix) throws SAXException {
			if (parser.isParentUri(uri)) {
				if ("IBAN".equals(name)) {
					if (parser.allowChild(0)) {
						return setElement(name, new IBAN2007Identifier());
					}
				}
				if ("Othr".equals(name)) {
					if (parser.allowChild(0)) {
						return setElement(name, new GenericAccountIdentification1());
					}
				}
			}
			return null;
		}

		/**
		 * Both alternatives sit at position 0, so the check is done against that index.
		 */
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}

	}

	/**
	 * Stays null until either the constructor or createChild sets it. printValue needs it to be
	 * set.
	 */
	private AccountIdentification4Choice_C1 choice1;

	public AccountIdentification4Choice_C1 getChoice1() {
		return choice1;
	}

	public AccountIdentification4Choice(AccountIdentification4Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public AccountIdentification4Choice() {
		super();
	}

	/**
	 * Succeeds only when matches accepts the name and position 0 is allowed. Each such call
	 * replaces choice1 with a new, empty holder.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String prefix) throws SAXException {
		if (AccountIdentification4Choice_C1.matches(parser, uri, name) && parser.allowChild(0)) {
			choice1 = new AccountIdentification4Choice_C1();
			return choice1;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * Writes no wrapper of its own. The holder's output becomes this element's content.
	 */
	@Override
	protected void printValue(XmlWriter p) {
		choice1.printValue(p);
	}

}
