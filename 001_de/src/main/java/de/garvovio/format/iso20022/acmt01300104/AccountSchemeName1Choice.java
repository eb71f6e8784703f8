package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Holds exactly one scheme name option. Its Cd or Prtry element is written directly, with no extra
 * wrapper tag from this class.
 */
public class AccountSchemeName1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Stores either Cd or Prtry under its element name. fromCd, getCd and createChild must all use
	 * "Cd", and likewise for "Prtry", or the stored element is not found.
	 */
	public static class AccountSchemeNameOption extends SingleElement {

		private static final long serialVersionUID = 1L;

		/**
		 * <table>
		 * <caption>Cd element</caption>
		 * <tr>
		 *   <th>Level</th>
		 *   <th>Type</th>
		 *   <th>Cardinality</th>
		 * </tr>
		 * <tr>
		 *   <td>1</td>
		 *   <td>ExternalAccountIdentification1Code</td>
		 *   <td>[1..1]</td>
		 * </tr>
		 * </table> 
		 */
		public ExternalAccountIdentification1Code getCd() {
			return get(ExternalAccountIdentification1Code.class, "Cd");
		}
		
		public static AccountSchemeNameOption fromCd(ExternalAccountIdentification1Code cd) {
			return new AccountSchemeNameOption("Cd", cd);
		}

		/**
		 * <table>
		 * <caption>Prtry element</caption>
		 * <tr>
		 *   <th>Level</th>
		 *   <th>Type</th>
		 *   <th>Cardinality</th>
		 * </tr>
		 * <tr>
		 *   <td>1</td>
		 *   <td>Max35Text</td>
		 *   <td>[1..1]</td>
		 * </tr>
		 * </table> 
		 */
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		
		public static AccountSchemeNameOption fromPrtry(Max35Text prtry) {
			return new AccountSchemeNameOption("Prtry", prtry);
		}

		protected AccountSchemeNameOption(String name, BaseElement element) {
			super(name, element);
		}

		public AccountSchemeNameOption() {
			// empty constructor
		}

		/**
		 * Checks if one of the choice options matches with a parser event.
		 * @param parser the parser that triggered the event
		 * @param uri the namespace URI of the event
		 * @param localName the local name of the event
		 * @return true if matched, false if no match
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName) || "Prtry".equals(localName)) {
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
			if (parser.isParentUri(uri)) {
				// Cd and Prtry share slot 0 because they are exclusive alternatives for one
				// position.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalAccountIdentification1Code());
				} else if ("Prtry".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	
	/**
	 * @return the choice1
	 */
	public AccountSchemeNameOption getChoice1() {
		return choice1;
	}

	/**
	 * Choice specifying how an account is named.
	 */
	private AccountSchemeNameOption choice1;

	/**
	 * @param choice1 the choice1
	 */
	public AccountSchemeName1Choice(AccountSchemeNameOption choice1) {
		this.choice1 = choice1;
	}

	public AccountSchemeName1Choice() {
		// empty constructor
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Only Cd or Prtry creates the option, at position 0.
		if (AccountSchemeNameOption.matches(parser, uri, localName) && parser.allowChild(0)) {
			return this.choice1 = new AccountSchemeNameOption();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must be non-null here, or this line throws NullPointerException.
		choice1.printValue(writer);		
	}

}
