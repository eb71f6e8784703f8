/*
 * Models an XML element whose content is one of two children, IBAN or Othr. The outer class holds
 * a nested SingleElement, AccountIdentification4Choice_C1, that stores the chosen child under its
 * element name. During parsing, the outer createChild asks matches whether a child name belongs to
 * the choice. If it does, createChild creates the holder, which then receives the child itself
 * through its own createChild. On output the outer class delegates to the holder, so no extra
 * element is written for it.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountIdentification4Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static class AccountIdentification4Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected AccountIdentification4Choice_C1(String element, BaseElement value) {
			super(element, value);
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
		 * Checks names without creating anything, so it must list the same names as createChild
		 * below; a name missing here never reaches the holder.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("IBAN".equals(localName))
					return true;
				if ("Othr".equals(localName))
					return true;
			}
			return false;
		}

		protected boolean isSubSequence() {
			return true;
		}

		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				if ("IBAN".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new IBAN2007Identifier());
				}
				if ("Othr".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new GenericAccountIdentification1());
				}
			}
			return null;
		}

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

	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (AccountIdentification4Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new AccountIdentification4Choice_C1();
		}
		return null;
	}

	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * choice1 must be set, through the constructor or by parsing, before this runs; after the
	 * no-argument constructor alone it is null and this throws NullPointerException.
	 */
	protected void printValue(XmlWriter out) {
		choice1.printValue(out);
	}


}
