/*
 * Holds an account identification and an optional currency, written as Id then Ccy by printValue
 * and read back by the nested Parser. The parser hands each child to its own sub-parser and, when
 * that child ends, stores the result in the field chosen by the slot number.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Class representing the CashAccountSDD1 element.
 */
public class CashAccountSDD1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private AccountIdentificationSDD id;
	private CurrencyCode ccy;

	private CashAccountSDD1() {

	}

	public CashAccountSDD1(AccountIdentificationSDD id) {
		this.id = id;
	}

	public AccountIdentificationSDD getId() {
		return id;
	}

	public CurrencyCode getCcy() {
		return ccy;
	}

	public void setCcy(CurrencyCode ccy) {
		this.ccy = ccy;
	}

	@Override
	public void printValue(XmlWriter writer) {
		id.printOut("Id", writer);
		// Ccy is optional and is left out of the output when null, while Id is always written and
		// so must be set.
		if (ccy != null) ccy.printOut("Ccy", writer);
	}

	/**
	 * Parsing depending by namespace
	 */
	public static class Parser extends ElementParser {
		final CashAccountSDD1 toReturn = new CashAccountSDD1();
		final String parentURI;

		public Parser(String parentURI) {
			super(0);
			this.parentURI = parentURI;
		}

		@Override
		protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
			if (parentURI.equals(uri)) {
				// Id is slot 0 and Ccy slot 1. Both must use the parent's namespace, and any other
				// child returns null.
				if ("Id".equals(localName) && allowChild(0)) {
					return new AccountIdentificationSDD.Parser(uri);

				} else if ("Ccy".equals(localName) && allowChild(1)) {
					// Unlike the Id parser, the currency parser is given no namespace.
					return new CurrencyCode.Parser();
				}
			}

			return null;
		}

		@Override
		protected void endChild(BaseElement child) {
			// currentChild selects the target field; a slot other than 0 or 1 leaves both fields
			// untouched.
			switch (currentChild) {
				case 0: toReturn.id = (AccountIdentificationSDD) child; break;
				case 1: toReturn.ccy = (CurrencyCode) child; break;
			}
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			checkLastMandatory(0);
			return toReturn;
		}
	};
}
