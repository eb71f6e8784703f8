/*
 * Holds an account identification that takes one of two forms: an IBAN2007Identifier named IBAN or
 * a GenericAccountIdentification1 named Othr. During parsing, the outer createChild tests the
 * element name with AccountIdentification4Choice_C1.matches and stores a fresh, empty holder in
 * choice1. The holder's own createChild then builds the chosen value through setElement. For
 * writing, printValue hands everything to choice1, so choice1 must already be set, either by
 * parsing or by the constructor with a holder from fromIBAN or fromOthr.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountIdentification4Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/*
	 * Choice between a fixed list of alternatives.
	 */
	public static class AccountIdentification4Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		
		/*
		 * constructor used via "from..." methods
		 */
		protected AccountIdentification4Choice_C1(String name, BaseElement value) {
			super(name, value);
		}
		
		/**
		 * Looks the value up under the name IBAN with the expected type; fromIBAN and setElement
		 * store under the same string, so the two must change together.
		 */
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
		
		public AccountIdentification4Choice_C1() {}
		
		/**
		 * Accepts the same two names as createChild below; the outer createChild uses it to decide
		 * whether to open a holder at all.
		 */
		static boolean matches(ElementParser ep, String uri, String localName) {
			if (ep.isParentUri(uri)) {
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
		
		/**
		 * Both alternatives ask allowChild for position 0, so they fill one slot; an unlisted name
		 * or a name in another namespace yields null.
		 */
		@Override
		protected BaseElement createChild(ElementParser ep, String uri, String localName, String value) throws SAXException {
			 if (ep.isParentUri(uri)) {
				if ("IBAN".equals(localName) && ep.allowChild(0)) {
					return setElement(localName, new IBAN2007Identifier());
				}

				if ("Othr".equals(localName) && ep.allowChild(0)) {
					return setElement(localName, new GenericAccountIdentification1());
				}

			}
			return null;
		}
	
		@Override
		protected void endElement(ElementParser ep) throws SAXException {
			ep.checkLastMandatory(0);
		}
		
	}
	
	private AccountIdentification4Choice_C1 choice1;
	public AccountIdentification4Choice_C1 getChoice1() { return choice1; }
	
	public AccountIdentification4Choice(AccountIdentification4Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public AccountIdentification4Choice() { }
	
	@Override
	protected BaseElement createChild(ElementParser ep, String uri, String localName, String value) throws SAXException {
		if (AccountIdentification4Choice_C1.matches(ep, uri, localName)) {
			if (ep.allowChild(0)) return choice1 = new AccountIdentification4Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		ep.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter xw) {
		choice1.printValue(xw);
	}
}
