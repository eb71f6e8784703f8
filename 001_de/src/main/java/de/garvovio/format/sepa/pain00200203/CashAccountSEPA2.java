package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Account holding only an Id. Unlike CashAccountSEPA1 there is no Ccy child, so createChild gives
 * null for Ccy.
 */
public class CashAccountSEPA2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private AccountIdentificationSEPA id;
	public AccountIdentificationSEPA getId() {
		return id;
	}

	public CashAccountSEPA2(
			final AccountIdentificationSEPA id) {
		this.id = id;
	}

	public CashAccountSEPA2() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String uri, final String localName, final String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName) && parser.allowChild(0)) {
				id = new AccountIdentificationSEPA();
				return id;
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Id at position 0 is checked as mandatory when the element ends.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
	}

}
