/*
 * An account with just a required Id child, parsed and printed through the element's own
 * callbacks. createChild stores a new AccountIdentificationSEPA when Id arrives in the parent's
 * namespace, endElement runs the mandatory check for index 0, and printValue writes it as Id.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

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
	public CashAccountSEPA2() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String name, String raw) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(name) && parser.allowChild(0)) {
				return id = new AccountIdentificationSEPA();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter out) {
		out.writeNamespacedElement(null, "Id", id);
	}
}
