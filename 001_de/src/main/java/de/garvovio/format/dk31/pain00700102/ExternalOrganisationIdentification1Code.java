/*
 * Wraps a text value and, when its element finishes parsing, rejects text under 1 or over 4
 * characters with a SAXParseException placed at the parser's location.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalOrganisationIdentification1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	@SuppressWarnings("nullness")
	public ExternalOrganisationIdentification1Code(final String value) {
		super(value);
	}
	
	public ExternalOrganisationIdentification1Code() {
		super();
	}
	
	@Override
	protected void endElement(final ElementParser ep) throws SAXException  {
		super.endElement(ep);
		// Text of length 0 fails here, and lengths 1 through 4 pass both checks.
		if (this.value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", ep.getLocator());
		}
		if (this.value.length() > 4) {
			throw new SAXParseException("Max length of 4 exeeded.", ep.getLocator());
		}
	}
}
