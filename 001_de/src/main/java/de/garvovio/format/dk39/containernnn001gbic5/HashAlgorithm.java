/*
 * Holds a hash algorithm name as text. When its element ends during parsing, it rejects every
 * value not in ALLOWED_VALUES, which holds only "SHA256".
 */
package de.garvovio.format.dk39.containernnn001gbic5;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * HashAlgorithm
 */
public class HashAlgorithm extends TextValue {

	private static final long serialVersionUID = 1L;

	public HashAlgorithm(String value) {
		super(value);
	}

	public HashAlgorithm() {
	}

	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("SHA256");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// contains compares with equals, so the match is exact and case-sensitive: "sha256" fails.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
