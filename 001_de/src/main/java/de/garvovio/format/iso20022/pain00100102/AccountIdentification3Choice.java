/*
 * Represents an account identification holding one of four options, IBAN, BBAN, UPIC or PrtryAcct,
 * inside a single AccountIdentification3Choice_C1. It extends NamespacedElement, reports
 * AccountIdentification3Choice as its name and declares no namespaces of its own. Parsing runs
 * through the outer createChild, which uses the static matches test to recognise an option name
 * and returns a fresh C1. That C1 builds the matching identifier value in its own createChild.
 * Printing is handed to the held option.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Choice of identifying an account.
 */
public class AccountIdentification3Choice extends NamespacedElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Choice of identifying an account.
	 */
	public static class AccountIdentification3Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		public IBANIdentifier getIBAN() {
			return get(IBANIdentifier.class, "IBAN");
		}

		public static AccountIdentification3Choice_C1 fromIBAN(IBANIdentifier iban) {
			return new AccountIdentification3Choice_C1("IBAN", iban);
		}

		public BBANIdentifier getBBAN() {
			return get(BBANIdentifier.class, "BBAN");
		}

		public static AccountIdentification3Choice_C1 fromBBAN(BBANIdentifier bban) {
			return new AccountIdentification3Choice_C1("BBAN", bban);
		}

		public UPICIdentifier getUPIC() {
			return get(UPICIdentifier.class, "UPIC");
		}

		public static AccountIdentification3Choice_C1 fromUPIC(UPICIdentifier upic) {
			return new AccountIdentification3Choice_C1("UPIC", upic);
		}

		public SimpleIdentificationInformation2 getPrtryAcct() {
			return get(SimpleIdentificationInformation2.class, "PrtryAcct");
		}

		public static AccountIdentification3Choice_C1 fromPrtryAcct(SimpleIdentificationInformation2 prtryAcct) {
			return new AccountIdentification3Choice_C1("PrtryAcct", prtryAcct);
		}

		/**
		 * Used by the four factories, each pairing a fixed element name with its value. The
		 * getters ask for the same names, so both must change together.
		 */
		protected AccountIdentification3Choice_C1(String name, BaseElement child) {
			super(name, child);
		}

		public AccountIdentification3Choice_C1() {
			// empty constructor
		}


		/**
		 * Accepts the four option names only inside the parent's namespace. It is static so the
		 * outer class can test a tag before creating an option.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("IBAN".equals(localName)) return true;
				if ("BBAN".equals(localName)) return true;
				if ("UPIC".equals(localName)) return true;
				if ("PrtryAcct".equals(localName)) return true;
			}
			return false;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// All four options share allowChild index 0, and setElement stores the tag name
				// with a new empty value for the parser to fill. This option class does not
				// override isSubSequence, unlike the option classes of the other choice types in
				// this code.
				if ("IBAN".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new IBANIdentifier());
				}
				if ("BBAN".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new BBANIdentifier());
				}
				if ("UPIC".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new UPICIdentifier());
				}
				if ("PrtryAcct".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new SimpleIdentificationInformation2());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}


	@Override
	public String name() {
		return "AccountIdentification3Choice";
	}

	/**
	 * Left empty, so writing this element adds no namespace declarations of its own.
	 */
	@Override
	protected void addNamespaceDecls(XmlWriter writer) {
		// nothing to do here
	}

	/**
	 * Choice of identifying an account.
	 */
	private AccountIdentification3Choice_C1 choice1;

	public AccountIdentification3Choice_C1 getChoice1() {
		return choice1;
	}

	public AccountIdentification3Choice(AccountIdentification3Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public AccountIdentification3Choice() {
		// empty constructor
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (AccountIdentification3Choice_C1.matches(parser, uri, localName)
				&& parser.allowChild(0)) {
			// The option is created only after matches accepts the name and allowChild permits
			// index 0; other tags return null.
			return choice1 = new AccountIdentification3Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must be set by the one-argument constructor or by parsing, otherwise this call
		// throws NullPointerException.
		choice1.printValue(writer);
	}
}
