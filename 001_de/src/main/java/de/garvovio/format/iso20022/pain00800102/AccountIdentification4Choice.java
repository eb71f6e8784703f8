/*
 * Models an account identification that holds one of two alternatives, an IBAN or an Othr
 * structure, inside the nested choice holder. While parsing, the outer createChild uses matches to
 * see whether the tag is one of the two names and, if so, creates an empty holder. The holder's
 * own createChild then stores the actual child under its tag name through setElement. For writing,
 * the outer element hands straight to the holder's printValue rather than going through
 * writeElement.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AccountIdentification4Choice extends BaseElement  {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Holder for the chosen alternative. fromIBAN and fromOthr build it with the tag name, and the
	 * getters ask SingleElement for the stored element by class and name.
	 */
	public static class AccountIdentification4Choice_C1 extends SingleElement {
		
	private static final long serialVersionUID = 1L;

		protected AccountIdentification4Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		public IBAN2007Identifier getIBAN() {
			return get(IBAN2007Identifier.class, "IBAN");
		}

		public static AccountIdentification4Choice_C1 fromIBAN(IBAN2007Identifier element) {
			return new AccountIdentification4Choice_C1("IBAN", element);
		}
		public GenericAccountIdentification1 getOthr() {
			return get(GenericAccountIdentification1.class, "Othr");
		}

		public static AccountIdentification4Choice_C1 fromOthr(GenericAccountIdentification1 element) {
			return new AccountIdentification4Choice_C1("Othr", element);
		}
		public AccountIdentification4Choice_C1() {
		}

		/**
		 * Called by the outer createChild before any holder exists, so it compares only namespace
		 * and name. The same two names are tested again in createChild, and the two places must
		 * stay in step when an alternative is added.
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

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String type)
				throws SAXException {
			if (parser.isParentUri(uri)) {
				if ("IBAN".equals(localName) && parser.allowChild(0))
					return setElement(localName, new IBAN2007Identifier());
				if ("Othr".equals(localName) && parser.allowChild(0))
					return setElement(localName, new GenericAccountIdentification1());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Both alternatives use index 0 in allowChild, so the single checkLastMandatory(0)
			// covers whichever one was read.
			parser.checkLastMandatory(0);
		}

	}

	// Name: Choice1, index: 0
	private AccountIdentification4Choice_C1 choice1;

	public AccountIdentification4Choice_C1 getChoice1() {
		return choice1;
	}
	
	/**
	 * Builds a ready value for writing, for example new
	 * AccountIdentification4Choice(AccountIdentification4Choice_C1.fromIBAN(iban)).
	 */
	public AccountIdentification4Choice(AccountIdentification4Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public AccountIdentification4Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName,
			String type) throws SAXException {
		if (AccountIdentification4Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
			return choice1 = new AccountIdentification4Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is the choice holder, so this mandatory check applies to the choice as a whole.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter w) {
		// choice1 must be set before writing. A default-constructed object that was never parsed
		// leaves it null, and this call would then throw a NullPointerException.
		choice1.printValue(w);
	}


}
