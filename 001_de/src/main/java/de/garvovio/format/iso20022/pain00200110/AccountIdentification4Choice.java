/*
 * Models an account identification as one of two alternatives, an IBAN or an Othr identification,
 * held by the nested C1 element. While parsing, the outer createChild only asks C1.matches whether
 * an incoming child belongs to the choice and, if the parser allows it, creates an empty C1. C1's
 * own createChild then builds an IBAN2007Identifier or GenericAccountIdentification1 and stores it
 * through setElement under its local name. To build one in code, fromIBAN or fromOthr create a C1
 * that is passed to the outer constructor, and writing is delegated to that C1.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Unique and unambiguous identification for the account between an account owner and account servicer.
 */
public class AccountIdentification4Choice extends BaseElement {

	private static final long serialVersionUID = 1L;



	public static class AccountIdentification4Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;


		/**
		 * Used by the static factories; name is the local element name stored with the value and
		 * matches the strings the getters pass to get.
		 */
		protected AccountIdentification4Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		/**
		 * International bank account number.
		 * 
		 * <p>IBAN 1..1 IBAN2007Identifier
		 */
		public IBAN2007Identifier getIBAN() {
			return get(IBAN2007Identifier.class, "IBAN");
		}

		/**
		 * International bank account number.
		 * 
		 * <p>IBAN 1..1 IBAN2007Identifier
		 */
		public static AccountIdentification4Choice_C1 fromIBAN(IBAN2007Identifier ibanValue) {
			return new AccountIdentification4Choice_C1("IBAN", ibanValue);
		}

		/**
		 * Account identifier is based on a proprietary scheme.
		 * 
		 * <p>Othr 1..1 GenericAccountIdentification1
		 */
		public GenericAccountIdentification1 getOthr() {
			return get(GenericAccountIdentification1.class, "Othr");
		}

		/**
		 * Account identifier is based on a proprietary scheme.
		 * 
		 * <p>Othr 1..1 GenericAccountIdentification1
		 */
		public static AccountIdentification4Choice_C1 fromOthr(GenericAccountIdentification1 othrValue) {
			return new AccountIdentification4Choice_C1("Othr", othrValue);
		}

		/**
		 * Constructs an empty AccountIdentification4Choice_C1.
		 */
		public AccountIdentification4Choice_C1() {
		}

		/**
		 * Lets the outer element decide whether an incoming child starts this choice before any C1
		 * exists. The namespace must be the parent's and the local name must be IBAN or Othr, so a
		 * Cd element, for example, returns false.
		 */
		static boolean matches(ElementParser parser, String uri,
				String localName) {
			if(parser.isParentUri(uri)) {
				if("IBAN".equals(localName))
					return true;
				if("Othr".equals(localName))
					return true;
			}
			return false;
		}


		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String elementUri,
				String elementLocalName, String elementQName)
				throws SAXException {
			if(parser.isParentUri(elementUri)) {
				// IBAN and Othr both ask allowChild(0), so they compete for the same slot rather
				// than being two successive children.
				if("IBAN".equals(elementLocalName) && parser.allowChild(0)) {
					return setElement(elementLocalName, new IBAN2007Identifier());
				}
				if("Othr".equals(elementLocalName) && parser.allowChild(0)) {
					return setElement(elementLocalName, new GenericAccountIdentification1());
				}
			}
			// Null is returned for any other name, a foreign namespace or a refused slot.
			return null;
		}


		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// When the element closes, the mandatory check runs on slot 0, the slot both
			// alternatives above use.
			parser.checkLastMandatory(0);
		}


	}

	private AccountIdentification4Choice_C1 choice1;

	public AccountIdentification4Choice_C1 getChoice1() {
		return choice1;
	}

	/**
	 * Constructs an AccountIdentification4Choice with the given content.
	 */
	public AccountIdentification4Choice(
			AccountIdentification4Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	/**
	 * Constructs an empty AccountIdentification4Choice.
	 */
	public AccountIdentification4Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String elementUri,
			String elementLocalName, String elementQName)
			throws SAXException {
		// Name matching is left to C1.matches, so adding an alternative means changing both
		// matches and C1's createChild.
		if(AccountIdentification4Choice_C1.matches(parser, elementUri, elementLocalName)) {
			if(parser.allowChild(0)) {
				choice1 = new AccountIdentification4Choice_C1();
				return choice1;
			}
		}
		return null;
	}


	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The outer element checks its own single slot 0, the one allowChild(0) below grants to
		// the C1.
		parser.checkLastMandatory(0);
	}


	@Override
	protected void printValue(XmlWriter out) {
		// Output is delegated to choice1, and this method writes nothing else.
		choice1.printValue(out);
	}

}
