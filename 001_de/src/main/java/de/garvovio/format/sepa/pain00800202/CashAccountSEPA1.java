/*
 * An account made of a required Id at child index 0 and an optional Ccy at index 1. Id can be
 * supplied only through the constructor or parsing, while Ccy also has a setter. printValue writes
 * Id first, then Ccy.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CashAccountSEPA1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private AccountIdentificationSEPA id;
	private ActiveOrHistoricCurrencyCode ccy;

	public AccountIdentificationSEPA getId() {
		return id;
	}
	public ActiveOrHistoricCurrencyCode getCcy() {
		return ccy;
	}
	public void setCcy(ActiveOrHistoricCurrencyCode ccy) {
		this.ccy = ccy;
	}
	public CashAccountSEPA1(AccountIdentificationSEPA id) {
		this.id = id;
	}
	public CashAccountSEPA1() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String name, String raw) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(name) && parser.allowChild(0)) {
				return id = new AccountIdentificationSEPA();
			} else
			if ("Ccy".equals(name) && parser.allowChild(1)) {
				// The currency text is checked against the three-letter pattern by
				// ActiveOrHistoricCurrencyCode when its element ends.
				return ccy = new ActiveOrHistoricCurrencyCode();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Only index 0 is checked as mandatory, so a missing Ccy leaves ccy null.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter out) {
		out.writeNamespacedElement(null, "Id", id);
		out.writeNamespacedElement(null, "Ccy", ccy);
	}
}
