/*
 * Models an account identified by one mandatory Id child, without the currency child that
 * CashAccountSEPA1 allows.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashAccountSEPA2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private AccountIdentificationSEPA id;

	public AccountIdentificationSEPA getId() {
		return this.id;
	}

	public CashAccountSEPA2(final AccountIdentificationSEPA id) {
		super();
		this.id = id;
	}

	public CashAccountSEPA2() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName,
			final String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// The new identification is stored in id before it is returned, so the parsed object
			// is the one getId and printValue use. Other names or namespaces yield null.
			if ("Id".equals(localName) && parser.allowChild(0)) {
				return this.id = new AccountIdentificationSEPA();
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Index 0, the Id position, is the last mandatory child.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", this.id);
	}

}
