package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Name of the identification scheme, in a coded form as published in an external list.
 */
public class AccountSchemeName1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;



	/**
	 * Holds one of the alternatives, Cd or Prtry, stored under its element name.
	 */
	public static class AccountSchemeName1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;


		/**
		 * The name must be the exact string the matching getter reads back with, as the factories
		 * below pass it.
		 */
		protected AccountSchemeName1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		/**
		 * Name of the identification scheme, in a coded form as published in an external list.
		 * 
		 * <p>Cd 1..1 ExternalAccountIdentification1Code
		 */
		public ExternalAccountIdentification1Code getCd() {
			return get(ExternalAccountIdentification1Code.class, "Cd");
		}

		/**
		 * Name of the identification scheme, in a coded form as published in an external list.
		 * 
		 * <p>Cd 1..1 ExternalAccountIdentification1Code
		 */
		public static AccountSchemeName1Choice_C1 fromCd(ExternalAccountIdentification1Code cdValue) {
			return new AccountSchemeName1Choice_C1("Cd", cdValue);
		}

		/**
		 * Name of the identification scheme, in a free text form.
		 * 
		 * <p>Prtry 1..1 Max35Text
		 */
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		/**
		 * Name of the identification scheme, in a free text form.
		 * 
		 * <p>Prtry 1..1 Max35Text
		 */
		public static AccountSchemeName1Choice_C1 fromPrtry(Max35Text prtryValue) {
			return new AccountSchemeName1Choice_C1("Prtry", prtryValue);
		}

		/**
		 * Constructs an empty AccountSchemeName1Choice_C1.
		 */
		public AccountSchemeName1Choice_C1() {
		}

		/**
		 * Must accept exactly the names createChild handles. A new alternative needs adding to
		 * both.
		 */
		static boolean matches(ElementParser parser, String uri,
				String localName) {
			if(parser.isParentUri(uri)) {
				if("Cd".equals(localName))
					return true;
				if("Prtry".equals(localName))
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
				// Both alternatives share position 0, the single slot of this choice.
				if("Cd".equals(elementLocalName) && parser.allowChild(0)) {
					return setElement(elementLocalName, new ExternalAccountIdentification1Code());
				}
				if("Prtry".equals(elementLocalName) && parser.allowChild(0)) {
					return setElement(elementLocalName, new Max35Text());
				}
			}
			return null;
		}


		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Runs the mandatory check for position 0 when the element closes, so a choice holding
			// neither alternative does not pass unchecked.
			parser.checkLastMandatory(0);
		}


	}

	private AccountSchemeName1Choice_C1 choice1;

	public AccountSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}

	/**
	 * Constructs an AccountSchemeName1Choice with the given content.
	 */
	public AccountSchemeName1Choice(
			AccountSchemeName1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	/**
	 * Constructs an empty AccountSchemeName1Choice.
	 */
	public AccountSchemeName1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String elementUri,
			String elementLocalName, String elementQName)
			throws SAXException {
		// A new choice object is created only for Cd or Prtry in the parent namespace. Any earlier
		// choice1 is replaced.
		if(AccountSchemeName1Choice_C1.matches(parser, elementUri, elementLocalName)) {
			if(parser.allowChild(0)) {
				choice1 = new AccountSchemeName1Choice_C1();
				return choice1;
			}
		}
		return null;
	}


	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}


	@Override
	protected void printValue(XmlWriter out) {
		// choice1 must be set, either by the constructor or by parsing. The no-argument
		// constructor leaves it null, and printing then throws NullPointerException.
		choice1.printValue(out);
	}

}
