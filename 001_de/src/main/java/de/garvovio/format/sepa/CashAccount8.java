/*
 * Holds an account identification as its single Id child. printValue writes it out, and the nested
 * Parser rebuilds it from SAX events by handing the Id element to an AccountIdentification2
 * parser.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Class representing the CashAccount8 element.
 */
public class CashAccount8 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private AccountIdentification2 id;

	/**
	 * Used only by Parser, which fills id once the child element ends.
	 */
	private CashAccount8() {

	}

	public CashAccount8(AccountIdentification2 id) {
		this.id = id;
	}

	public AccountIdentification2 getId() {
		return id;
	}

	@Override
	public void printValue(XmlWriter writer) {
		// id must be set, because a null id fails at this call.
		id.printOut("Id", writer);
	}

	/**
	 * Parsing depending by namespace
	 */
	public static class Parser extends ElementParser {
		final CashAccount8 toReturn = new CashAccount8();
		final String parentURI;

		public Parser(String parentURI) {
			super(0);
			this.parentURI = parentURI;
		}

		@Override
		protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
			// Id is accepted only in the parent's namespace URI; any other child returns null.
			if (parentURI.equals(uri) && "Id".equals(localName) && allowChild(0)) {
				return new AccountIdentification2.Parser(uri);
			}

			return null;
		}

		@Override
		protected void endChild(BaseElement child) {
			// Only one kind of child exists, so the result is cast without checking the slot.
			toReturn.id = (AccountIdentification2) child;
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			checkLastMandatory(0);
			return toReturn;
		}
	};
}
