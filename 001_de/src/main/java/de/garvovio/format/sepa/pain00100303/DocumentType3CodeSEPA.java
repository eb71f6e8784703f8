/*
 * Text code restricted to the values in ALLOWED_VALUES, which holds only SCOR; any other value
 * fails parsing with a SAXParseException at the parser's location.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DocumentType3CodeSEPA extends TextValue {
	
	private static final long serialVersionUID = 1L;

	public DocumentType3CodeSEPA(String value) {
		super(value);
	}
	
	public DocumentType3CodeSEPA() {
	}
	
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	
	static {
		ALLOWED_VALUES.add("SCOR");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The HashSet lookup is exact and case-sensitive, so scor is rejected. The base endElement
		// runs before this check.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
