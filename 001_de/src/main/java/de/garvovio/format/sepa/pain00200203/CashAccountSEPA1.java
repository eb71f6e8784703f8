package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Account with an Id and an optional Ccy. Only Ccy has a setter; Id comes from the constructor or
 * from parsing.
 */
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
	public void setCcy(final ActiveOrHistoricCurrencyCode ccy) {
		this.ccy = ccy;
	}

	public CashAccountSEPA1(final AccountIdentificationSEPA id) {
		this.id = id;
	}

	public CashAccountSEPA1() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String uri, final String localName, final String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName) && parser.allowChild(0)) {
				id = new AccountIdentificationSEPA();
				return id;
			} else if ("Ccy".equals(localName) && parser.allowChild(1)) {
				ccy = new ActiveOrHistoricCurrencyCode();
				return ccy;
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Only Id at position 0 is passed as mandatory, so Ccy stays optional.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Ccy", ccy);
	}
}
