/*
 * Wraps an IBAN identifier and answers the parser's callbacks itself. createChild creates and
 * stores the IBAN child, endElement runs the mandatory check for index 0, and printValue writes
 * the field back as IBAN.
 */
package de.garvovio.format.sepa.pain00800202;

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
	public AccountIdentificationSEPA() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String name, String raw) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("IBAN".equals(name) && parser.allowChild(0)) {
				// Assigning and returning in one expression makes the field reference the same
				// object handed to the parser.
				return iBAN = new IBAN2007Identifier();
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
		out.writeNamespacedElement(null, "IBAN", iBAN);
	}
}
