/*
 * Models an account-identification choice whose content is one IBAN element or one Othr element.
 * The outer element does not hold that child directly. When a start tag passes the static matches
 * test, createChild creates an empty nested container, stores it in choice1 and returns it. The
 * container's own createChild then builds the IBAN or Othr object. For output, printValue
 * delegates to the container, and hand-built values get their container from fromIBAN or fromOthr.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Element:
 * 
 * <xs:complexType name="AccountIdentification4Choice">
 * <xs:choice>
 * <xs:element name="IBAN" type="IBAN2007Identifier"/>
 * <xs:element name="Othr" type="GenericAccountIdentification1"/>
 * </xs:choice>
 * </xs:complexType>
 */
public class AccountIdentification4Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Container for choice:
	 * 
	 * <xs:*><xs:element name="IBAN" type="IBAN2007Identifier"/><xs:element
	 * name="Othr" type="GenericAccountIdentification1"/></xs:*
	 */
	public static class AccountIdentification4Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		/**
		 * Protected, so outside code obtains a container through fromIBAN or fromOthr, which pass
		 * the same names, IBAN and Othr, that getIBAN and getOthr hand to get.
		 */
		protected AccountIdentification4Choice_C1(String elementName,
				BaseElement value) {
			super(elementName, value);
		}

		/**
		 * Element:
		 * 
		 * <xs:element name="IBAN" type="IBAN2007Identifier"/>
		 */
		public IBAN2007Identifier getIBAN() {
			// Asks the SingleElement base for the held value under the name IBAN with the
			// IBAN2007Identifier type. What comes back while the container holds Othr is up to
			// that base method.
			return get(IBAN2007Identifier.class, "IBAN");
		}

		public static AccountIdentification4Choice_C1 fromIBAN(
				IBAN2007Identifier value) {
			return new AccountIdentification4Choice_C1("IBAN", value);
		}

		/**
		 * Element:
		 * 
		 * <xs:element name="Othr" type="GenericAccountIdentification1"/>
		 */
		public GenericAccountIdentification1 getOthr() {
			return get(GenericAccountIdentification1.class, "Othr");
		}

		public static AccountIdentification4Choice_C1 fromOthr(
				GenericAccountIdentification1 value) {
			return new AccountIdentification4Choice_C1("Othr", value);
		}

		public AccountIdentification4Choice_C1() {
		}

		/**
		 * Lets the outer element decide whether a start tag belongs to this choice before any
		 * container exists. The test is true only for local name IBAN or Othr in the parent's
		 * namespace, so a same-named tag in another namespace is refused.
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
			// Always true for this container. The outer printValue writes no tag of its own for
			// the container and prints straight through it.
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri,
				String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both branches pass position 0 to allowChild because IBAN and Othr are
				// alternatives for the same single slot. setElement records the name with a fresh
				// empty object, and its result is returned for the parser to fill.
				if ("IBAN".equals(localName) && parser.allowChild(0)) {
					return setElement(localName,
							new IBAN2007Identifier());
				}
				if ("Othr".equals(localName) && parser.allowChild(0)) {
					return setElement(localName,
							new GenericAccountIdentification1());
				}
			}

			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// At the closing tag, asks the parser to check mandatory slot 0, the slot both
			// alternatives share.
			parser.checkLastMandatory(0);
		}
	
	}

	/**
	 * Holds the chosen alternative; it is null until set by the constructor or by createChild
	 * during parsing.
	 */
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
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// The static matches test runs first because no container exists yet. Only after it passes
		// and allowChild permits position 0 is a container created, stored and returned.
		if (AccountIdentification4Choice_C1.matches(parser, uri, localName)) {
			if (parser.allowChild(0)) {
				return this.choice1 = new AccountIdentification4Choice_C1();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// No wrapper tag appears between this element and its IBAN or Othr child; choice1 is
		// dereferenced, so it has to be set before writing.
		choice1.printValue(writer);
	}

}
