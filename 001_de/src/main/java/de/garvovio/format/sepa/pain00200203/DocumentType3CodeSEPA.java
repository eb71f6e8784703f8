/*
 * Text code that, once its element ends, throws a SAXParseException unless the value is in
 * ALLOWED_VALUES. That set holds the single code SCOR.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Code value restricted to the allowed document type codes.
 */
public class DocumentType3CodeSEPA extends TextValue {

	private static final long serialVersionUID = 1L;

	public DocumentType3CodeSEPA(final String value) {
		super(value);
	}

	/**
	 * anfordernd, when from xml
	 */
	public DocumentType3CodeSEPA() {
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("SCOR");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Example: SCOR passes, while ABCD throws with the parser's locator, so the error points
		// at the element's place in the input.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
