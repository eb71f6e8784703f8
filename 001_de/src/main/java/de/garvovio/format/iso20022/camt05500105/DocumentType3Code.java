/*
 * Text value restricted to a fixed set of six codes, checked when the element ends during parsing.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DocumentType3Code extends TextValue {
	private static final long serialVersionUID = 1L;
	
	public DocumentType3Code(String value) {
		super(value);
	}

	public DocumentType3Code() {
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(6);
	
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
		// The base endElement runs before the lookup; the set match is exact and case-sensitive,
		// so a lower-case form of an allowed code throws SAXParseException carrying the parser's
		// locator.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
}
