/*
 * Account holder reduced to one Id child of type AccountIdentificationSEPA, with no currency slot.
 * It is parsed on demand, its slot is reported at element end, and it is written back under Id.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CashAccountSEPA2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private AccountIdentificationSEPA id;

	/**
	 * @see #id
	 */
	public AccountIdentificationSEPA getId() {
		return id;
	}

	public CashAccountSEPA2(AccountIdentificationSEPA id) {
		super();
		this.id = id;
	}

	public CashAccountSEPA2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		// Id is slot 0. The new AccountIdentificationSEPA is stored and returned, and anything
		// else yields null.
		if (parser.isParentUri(uri) && "Id".equals(localName) && parser.allowChild(0)) {
			return id = new AccountIdentificationSEPA();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		// Only Id is written. Unlike CashAccountSEPA1, there is no Ccy.
		out.writeNamespacedElement(null, "Id", id);
	}
}
