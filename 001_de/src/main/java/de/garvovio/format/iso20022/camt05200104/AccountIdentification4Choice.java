/*
 * Holds an account identification that is either an IBAN or a generic other identification, kept
 * in one nested AccountIdentification4Choice_C1. Parsing takes two steps. The outer createChild
 * uses C1.matches and allowChild(0) to decide whether the tag is one of the two alternatives, then
 * creates an empty C1. That C1 reports isSubSequence as true, and its own createChild builds the
 * chosen value and records it with setElement under the tag name. Printing hands the work straight
 * to the held C1.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountIdentification4Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Keeps exactly one alternative, keyed by its element name. The fromIBAN and fromOthr
	 * factories set name and value together, and getIBAN or getOthr read the value back through
	 * SingleElement.get using the same name.
	 */
	public static class AccountIdentification4Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected AccountIdentification4Choice_C1(String name, BaseElement value) {
			super(name, value);
		}

		public IBAN2007Identifier getIBAN() {
			return get(IBAN2007Identifier.class, "IBAN");
		}
		public static AccountIdentification4Choice_C1 fromIBAN(IBAN2007Identifier IBAN) {
			return new AccountIdentification4Choice_C1("IBAN", IBAN);
		}

		public GenericAccountIdentification1 getOthr() {
			return get(GenericAccountIdentification1.class, "Othr");
		}
		public static AccountIdentification4Choice_C1 fromOthr(GenericAccountIdentification1 Othr) {
			return new AccountIdentification4Choice_C1("Othr", Othr);
		}

		public AccountIdentification4Choice_C1() {
		}

		/**
		 * Checks only the URI and the tag name, not the position; the outer createChild adds its
		 * own allowChild(0) check.
		 */
		static boolean matches(ElementParser parser, String parentUri,
				String localName) {
			if (parser.isParentUri(parentUri)) {
				if ("IBAN".equals(localName)) {
					return true;
				}
				if ("Othr".equals(localName)) {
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

			// Both alternatives claim slot 0, since only one of them fills the choice.
			if (parser.isParentUri(parentUri)) {
				if ("IBAN".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new IBAN2007Identifier());
				}
				if ("Othr".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new GenericAccountIdentification1());
				}

			}

			return null;
		}

		/**
		 * On close, passes 0, the only slot this choice uses, to parser.checkLastMandatory.
		 */
		@Override
		protected void endElement(ElementParser parser) throws SAXException {

			parser.checkLastMandatory(0);

		}
	}

	private AccountIdentification4Choice_C1 choice1;
	public AccountIdentification4Choice_C1 getChoice1() {
		return choice1;
	}

	public AccountIdentification4Choice(AccountIdentification4Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public AccountIdentification4Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri,
			String localName, String qName) throws SAXException {

		if (AccountIdentification4Choice_C1.matches(parser, parentUri, localName)
				&& parser.allowChild(0)) {
			return this.choice1 = new AccountIdentification4Choice_C1();
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {

		parser.checkLastMandatory(0);

	}

	/**
	 * choice1 must be set, by the one-argument constructor or by parsing, before printing; if it
	 * is null this call throws NullPointerException.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		this.choice1.printValue(writer);
	}

}
