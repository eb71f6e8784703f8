/*
 * Wraps a text value and, when its element finishes parsing, rejects text under 1 or over 4
 * characters with a SAXParseException placed at the parser's location.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalCategoryPurpose1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	@SuppressWarnings("nullness")
	public ExternalCategoryPurpose1Code(final String value) {
		super(value);
	}
	
	public ExternalCategoryPurpose1Code() {
		super();
	}
	
	@Override
	protected void endElement(final ElementParser ep) throws SAXException  {
		super.endElement(ep);
		// Checked after the inherited end handling returns; ABCDE, with length 5, fails the upper
		// bound.
		if (this.value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", ep.getLocator());
		}
		if (this.value.length() > 4) {
			throw new SAXParseException("Max length of 4 exeeded.", ep.getLocator());
		}
	}
}
