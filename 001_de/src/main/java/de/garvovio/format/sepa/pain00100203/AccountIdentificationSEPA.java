/*
 * Models an account identified by one IBAN child. The child is read from XML through createChild
 * and endElement, and written back through printValue.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountIdentificationSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;

	private IBAN2007Identifier iBAN;

	public IBAN2007Identifier getIBAN() {
		return iBAN;
	}

	public AccountIdentificationSEPA(final IBAN2007Identifier iBAN) {
		super();
		this.iBAN = iBAN;
	}

	public AccountIdentificationSEPA() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName,
			final String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// The new child is stored in iBAN before it is returned, so the object handed back for
			// parsing is the one getIBAN and printValue later see. Any other name or namespace
			// yields null.
			if ("IBAN".equals(localName) && parser.allowChild(0)) {
				return iBAN = new IBAN2007Identifier();
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Index 0 is the IBAN position, the only child this element has.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "IBAN", this.iBAN);
	}

}
