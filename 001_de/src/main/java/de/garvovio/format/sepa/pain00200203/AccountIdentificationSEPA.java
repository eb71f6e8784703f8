package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Holds a single IBAN child, the only child this class accepts, and only in the parent's
 * namespace.
 */
public class AccountIdentificationSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	private IBAN2007Identifier iBAN;
	public IBAN2007Identifier getIBAN() {
		return iBAN;
	}

	public AccountIdentificationSEPA(final IBAN2007Identifier iBAN) {
		this.iBAN = iBAN;
	}

	public AccountIdentificationSEPA() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String uri, final String localName, final String qName)
			throws SAXException {
		// A child from another namespace or with another name gets null here.
		if (parser.isParentUri(uri)) {
			if ("IBAN".equals(localName) && parser.allowChild(0)) {
				iBAN = new IBAN2007Identifier();
				return iBAN;
			} 
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// The IBAN at position 0 is checked as mandatory when the element ends.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "IBAN", iBAN);
	}
}
