/*
 * Text code that, once its element ends, accepts only one of fifteen fixed document type codes.
 * Any other value makes it throw a SAXParseException at the parser's location. DISP is also
 * allowed by the six-value DocumentType3Code set.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Identification of the document type (extract from pain.001)
 */
public class DocumentType5Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public DocumentType5Code(String value) {
		super(value);
	}

	public DocumentType5Code() {}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The match is exact and case-sensitive, so "cinv" fails while "CINV" passes.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}

	/**
	 * Filled once by the static block below, which runs after this field initialiser.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(15);
	static {
		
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

}
