/*
 * Text code for a document type, accepted only if it is one of six fixed four-letter codes.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies a document type, expressed as a code.
 */
public class DocumentType3Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public DocumentType3Code(String text) {
		super(text);
	}

	public DocumentType3Code() {
	}

	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
	static {
		ALLOWED_VALUES.add("DISP");
		ALLOWED_VALUES.add("FXDR");
		ALLOWED_VALUES.add("PUOR");
		ALLOWED_VALUES.add("RADM");
		ALLOWED_VALUES.add("RPIN");
		ALLOWED_VALUES.add("SCOR");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The check follows the base class's endElement. A value outside DISP, FXDR, PUOR, RADM,
		// RPIN and SCOR raises a SAXParseException that names the value and carries the parser's
		// locator.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
}
