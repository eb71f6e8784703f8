/*
 * Represents an account identification given either as an IBAN or as an Othr element, held through
 * a nested SingleElement subclass. When parsing, the outer createChild uses the static matches
 * check to spot either tag and creates an empty C1, and C1 then stores the chosen alternative
 * under its tag name through setElement. When writing, the outer printValue calls C1 directly, so
 * the chosen child appears inside the outer element with no extra wrapper tag. Code that builds an
 * instance by hand gets its C1 from fromIBAN or fromOthr.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountIdentification4Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static class AccountIdentification4Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected AccountIdentification4Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		public IBAN2007Identifier getIBAN() {
			return get(IBAN2007Identifier.class, "IBAN");
		}

		public static AccountIdentification4Choice_C1 fromIBAN(IBAN2007Identifier value) {
			return new AccountIdentification4Choice_C1("IBAN", value);
		}

		public GenericAccountIdentification1 getOthr() {
			return get(GenericAccountIdentification1.class, "Othr");
		}

		public static AccountIdentification4Choice_C1 fromOthr(GenericAccountIdentification1 value) {
			return new AccountIdentification4Choice_C1("Othr", value);
		}

		public AccountIdentification4Choice_C1() {
			super();
		}

		/**
		 * Checks only the namespace and the name, without consulting the parser's position state.
		 * The outer createChild adds the allowChild check.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("IBAN".equals(localName)) {
					return true;
				} else if("Othr".equals(localName)) {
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
				// Both alternatives pass index 0, so they compete for the same single slot.
				if("IBAN".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new IBAN2007Identifier());
				} else if("Othr".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new GenericAccountIdentification1());
				}
			}
			return null;
		}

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
		super();
		this.choice1 = choice1;
	}

	public AccountIdentification4Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(AccountIdentification4Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new AccountIdentification4Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * choice1 must have been set, by the constructor or by parsing, because it is dereferenced
	 * directly.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}
}
