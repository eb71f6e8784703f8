/*
 * Account element holding just an Id child, unlike CashAccountSEPA1, which also allows Ccy:
 * createChild builds it, endElement requires it, and printValue writes it.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Cash account given by its identification only.
 */
public class CashAccountSEPA2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private AccountIdentificationSEPA id;

	public AccountIdentificationSEPA getId() {
		return id;
	}

	public CashAccountSEPA2(AccountIdentificationSEPA id) {
		this.id = id;
	}

	public CashAccountSEPA2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// A Ccy element, which CashAccountSEPA1 accepts, returns null here because only Id at
		// position 0 is matched.
		if (parser.isParentUri(uri) && "Id".equals(localName) && parser.allowChild(0))
			return id = new AccountIdentificationSEPA();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.printElement(null, "Id", id);
	}
}
