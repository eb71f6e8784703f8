/*
 * Holds the IBAN of an account, writes it as a single IBAN text element, and reads it back through
 * a public nested parser. The parser starts from an empty private instance, copies in the text of
 * the IBAN child, and checks that child as mandatory when the element closes.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Abbildung der SEPA-Klasse AccountIdentificationSDD.
 * 
 * Parameter IBAN
 */
public class AccountIdentificationSDD extends BaseElement {

	private static final long serialVersionUID = 1L;

	private String iban;

	public AccountIdentificationSDD(String iban) {
		this.iban = iban;
	}

	public String getIban() {
		return this.iban;
	}

	@Override
	public void printValue(XmlWriter out) {
		out.writeTextElement("IBAN", iban);
	}

	/**
	 * This constructor leaves iban null. Only the parser uses it, filling the field in endChild.
	 */
	private AccountIdentificationSDD() {
	}

	public static class Parser extends ElementParser {

		final String parentURI;

		final AccountIdentificationSDD toReturn = new AccountIdentificationSDD();

		public Parser(String parentURI) {
			super(0);

			this.parentURI = parentURI;
		}

		@Override
		protected ElementParser createChild(String namespaceURI, String localName,
				String qName) throws SAXException {

			// Both the namespace and the local name must match, and allowChild(0) must agree. Any
			// other child returns null.
			if (parentURI.equals(namespaceURI)) {
				if ("IBAN".equals(localName) && allowChild(0)) {
					return new TextValue().createParser();
				}
			}

			return null;
		}

		@Override
		protected void endChild(BaseElement child) {
			// Every child that reaches this method comes from the TextValue parser created above,
			// so the cast holds.
			toReturn.iban = ((TextValue) child).getValue();
		}

		@Override
		protected BaseElement endElement() throws SAXException {

			checkLastMandatory(0);

			return toReturn;
		}
	}
}
