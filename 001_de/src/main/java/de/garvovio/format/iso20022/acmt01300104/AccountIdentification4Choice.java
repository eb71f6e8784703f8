package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Holds exactly one account identification option. The option's own IBAN or Othr element is
 * written in place, with no extra wrapper tag from this class.
 */
public class AccountIdentification4Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Stores one of IBAN or Othr under its element name. The factories, getters and createChild
	 * all key the element by that name, so "IBAN" and "Othr" must be spelled the same in each of
	 * them.
	 */
	public static class AccountIdentificationOption extends SingleElement {

		private static final long serialVersionUID = 1L;

		/**
		 * <table>
		 * <caption>IBAN element</caption>
		 * <tr>
		 *   <th>Level</th>
		 *   <th>Type</th>
		 *   <th>Cardinality</th>
		 * </tr>
		 * <tr>
		 *   <td>1</td>
		 *   <td>IBAN2007Identifier</td>
		 *   <td>[1..1]</td>
		 * </tr>
		 * </table> 
		 */
		public IBAN2007Identifier getIBAN() {
			return get(IBAN2007Identifier.class, "IBAN");
		}
		
		public static AccountIdentificationOption fromIBAN(IBAN2007Identifier iban) {
			return new AccountIdentificationOption("IBAN", iban);
		}

		/**
		 * <table>
		 * <caption>Othr element</caption>
		 * <tr>
		 *   <th>Level</th>
		 *   <th>Type</th>
		 *   <th>Cardinality</th>
		 * </tr>
		 * <tr>
		 *   <td>1</td>
		 *   <td>GenericAccountIdentification1</td>
		 *   <td>[1..1]</td>
		 * </tr>
		 * </table> 
		 */
		public GenericAccountIdentification1 getOthr() {
			return get(GenericAccountIdentification1.class, "Othr");
		}
		
		public static AccountIdentificationOption fromOthr(GenericAccountIdentification1 othr) {
			return new AccountIdentificationOption("Othr", othr);
		}

		protected AccountIdentificationOption(String name, BaseElement element) {
			super(name, element);
		}

		public AccountIdentificationOption() {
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
				if ("IBAN".equals(localName) || "Othr".equals(localName)) {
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
				// Both alternatives use slot 0 because they exclude each other and fill the same
				// position.
				if ("IBAN".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new IBAN2007Identifier());
				} else if ("Othr".equals(localName) && parser.allowChild(0)) {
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
	
	/**
	 * @return the choice1
	 */
	public AccountIdentificationOption getChoice1() {
		return choice1;
	}

	/**
	 * Choice specifying the identification of an account.
	 */
	private AccountIdentificationOption choice1;

	/**
	 * @param choice1 the choice1
	 */
	public AccountIdentification4Choice(AccountIdentificationOption choice1) {
		this.choice1 = choice1;
	}

	public AccountIdentification4Choice() {
		// empty constructor
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Only an IBAN or Othr element opens the single option slot at position 0.
		if (AccountIdentificationOption.matches(parser, uri, localName) && parser.allowChild(0)) {
			return this.choice1 = new AccountIdentificationOption();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must be set before printing; if it is null, this line throws
		// NullPointerException.
		choice1.printValue(writer);		
	}

}
