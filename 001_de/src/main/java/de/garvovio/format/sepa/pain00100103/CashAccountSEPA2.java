/*
 * Account element holding only a mandatory Id. createChild creates the AccountIdentificationSEPA
 * when an Id element arrives at position 0, endElement passes that position as the last mandatory
 * one, and printValue writes the Id back.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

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
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String name) throws SAXException {
		// Any other name or namespace falls through to null.
		if (parser.isParentUri(uri) && "Id".equals(localName)
				&& parser.allowChild(0))
			return id = new AccountIdentificationSEPA();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Id is the one child written.
		writer.writeNamespacedElement(null, "Id", id);
	}

}
