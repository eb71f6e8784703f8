/*
 * Builds a cash account element around one mandatory Id child. The nested Parser creates an empty
 * instance, passes the Id tag to AccountIdentificationSDD's parser, stores the finished child
 * through endChild, and returns the instance from endElement. printValue writes Id back from the
 * field.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;
import de.garvovio.format.sepa.AccountIdentificationSDD;

import org.xml.sax.SAXException;

public class CashAccountSDD2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private AccountIdentificationSDD id;

	/**
	 * Only the nested Parser uses this constructor; any other caller has to supply id.
	 */
	@SuppressWarnings("unused")
	private CashAccountSDD2() {
	}

	public CashAccountSDD2(AccountIdentificationSDD id) {
		super();
		this.id = id;
	}

	public AccountIdentificationSDD getId() {
		return id;
	}

	@Override
	public void printValue(XmlWriter writer) {
		id.printOut("Id", writer);
	}

	public static class Parser extends ElementParser {

		/**
		 * A Parser builds and returns only this one instance, so each parse needs a new Parser.
		 */
		final CashAccountSDD2 toReturn = new CashAccountSDD2();
		final String parentURI;

		public Parser(String parentURI) {
			super(0);
			this.parentURI = parentURI;
		}

		@Override
		protected ElementParser createChild(String uri, String name, String qName) throws SAXException {
			if (parentURI.equals(uri)) {
				if ("Id".equals(name) && allowChild(0)) {
					return new AccountIdentificationSDD.Parser(uri);
				}
			}
			return null;
		}

		@Override
		protected void endChild(BaseElement child) {
			// Id is the only child that createChild hands out a parser for, so every finished
			// child is cast to AccountIdentificationSDD.
			toReturn.id = (AccountIdentificationSDD) child;
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			checkLastMandatory(0);
			return toReturn;
		}

	}

}
