/*
 * Wraps an IBAN child element: createChild creates and stores it when parsing, endElement requires
 * it, and printValue writes it back as IBAN.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AccountIdentificationSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;

	private IBAN2007Identifier iBAN;

	public IBAN2007Identifier getIBAN() {
		return iBAN;
	}

	public AccountIdentificationSEPA(IBAN2007Identifier iBAN) {
		this.iBAN = iBAN;
	}

	public AccountIdentificationSEPA() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Only an IBAN element in the parent's namespace, allowed at position 0, produces a child;
		// anything else returns null.
		if (parser.isParentUri(uri) && "IBAN".equals(localName) && parser.allowChild(0))
			return iBAN = new IBAN2007Identifier();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.printElement(null, "IBAN", iBAN);
	}
}
