/*
 * Accepts a document type code as text. When its element ends during parsing, any value outside
 * the six codes listed below is rejected with a SAXParseException at the parser's location.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DocumentType3Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public DocumentType3Code(String v) {
		super(v);
	}

	public DocumentType3Code() {
	}

	//
	// Enumeration
	//

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
	static {
		ALLOWED_VALUES.add("DISP");
		ALLOWED_VALUES.add("FXDR");
		ALLOWED_VALUES.add("PUOR");
		ALLOWED_VALUES.add("RADM");
		ALLOWED_VALUES.add("RPIN");
		ALLOWED_VALUES.add("SCOR");
	}

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		super.endElement(ep);
		// The test is exact and case-sensitive, so a lower-case form of a listed code fails.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed",
				ep.getLocator());
		}
	}
}
