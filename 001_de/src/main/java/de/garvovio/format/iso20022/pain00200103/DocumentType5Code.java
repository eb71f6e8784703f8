/*
 * Accepts a document type code as text. When its element ends during parsing, any value outside
 * the fifteen codes below is rejected, and the error reports the parser's location.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DocumentType5Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public DocumentType5Code(String v) {
		super(v);
	}

	public DocumentType5Code() {
	}

	//
	// Enumeration
	//

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(
		15);
	static {
		// Fifteen codes are added here. DISP also appears in DocumentType3Code, but each class
		// checks only against its own set.
		ALLOWED_VALUES.add("AROI");
		ALLOWED_VALUES.add("BOLD");
		ALLOWED_VALUES.add("CINV");
		ALLOWED_VALUES.add("CMCN");
		ALLOWED_VALUES.add("CNFA");
		ALLOWED_VALUES.add("CREN");
		ALLOWED_VALUES.add("DEBN");
		ALLOWED_VALUES.add("DISP");
		ALLOWED_VALUES.add("DNFA");
		ALLOWED_VALUES.add("HIRI");
		ALLOWED_VALUES.add("MSIN");
		ALLOWED_VALUES.add("SBIN");
		ALLOWED_VALUES.add("SOAC");
		ALLOWED_VALUES.add("TSUT");
		ALLOWED_VALUES.add("VCHR");
	}

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		super.endElement(ep);
		// The base call runs first so value holds the element's text when it is matched exactly
		// against the set.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed",
				ep.getLocator());
		}
	}
}
