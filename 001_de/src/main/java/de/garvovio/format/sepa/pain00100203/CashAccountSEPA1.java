/*
 * Models an account with a mandatory Id child and an optional Ccy child. The constructor sets only
 * Id, and Ccy can be added later through setCcy; printValue writes Id before Ccy.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashAccountSEPA1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private AccountIdentificationSEPA id;
	public AccountIdentificationSEPA getId() {
		return id;
	}

	private ActiveOrHistoricCurrencyCode ccy;
	public ActiveOrHistoricCurrencyCode getCcy() {
		return ccy;
	}
	/**
	 * Ccy is the only child with a setter, matching its optional status in endElement.
	 */
	public void setCcy(final ActiveOrHistoricCurrencyCode ccy) {
		this.ccy = ccy;
	}

	public CashAccountSEPA1(final AccountIdentificationSEPA id) {
		super();
		this.id = id;
	}

	public CashAccountSEPA1() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Id is position 0 and Ccy position 1, the same order printValue writes them in.
			if ("Id".equals(localName) && parser.allowChild(0)) {
				return this.id = new AccountIdentificationSEPA();
			}
			else if ("Ccy".equals(localName) && parser.allowChild(1)) {
				// The currency code is stored before it is returned, so parsing fills the field
				// that getCcy reads.
				return this.ccy = new ActiveOrHistoricCurrencyCode();
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Only position 0, Id, is marked as the last mandatory child, so a missing Ccy is not
		// checked.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", this.id);
		writer.writeNamespacedElement(null, "Ccy", this.ccy);
	}


}
