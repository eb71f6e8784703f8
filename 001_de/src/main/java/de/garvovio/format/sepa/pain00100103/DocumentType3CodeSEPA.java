/*
 * Text code whose content, once the element closes, must be one of ALLOWED_VALUES, which holds the
 * single entry SCOR. Any other value stops parsing with a SAXParseException at the parser's
 * location.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DocumentType3CodeSEPA extends TextValue {

	private static final long serialVersionUID = 1L;

	public DocumentType3CodeSEPA(String value) {
		super(value);
	}

	public DocumentType3CodeSEPA() {
		super();
	}
	
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(1);
	static {
		ALLOWED_VALUES.add("SCOR");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The set lookup is case-sensitive, so lowercase scor is rejected.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
	
}
