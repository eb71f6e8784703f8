/*
 * A text code accepted only if it is one of four fixed values, checked when its element closes
 * during parsing.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class CSCManagement1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public CSCManagement1Code(String value) {
		super(value);
	}

	public CSCManagement1Code() {
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// super.endElement runs first so that value holds the parsed text before the check.
		super.endElement(parser);
		
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
	
	/**
	 * The lookup is exact and case-sensitive, so a lowercase variant of a listed code fails; a
	 * null value is never contained and is rejected too.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);
	
	static {
		ALLOWED_VALUES.add("BYPS");
		ALLOWED_VALUES.add("NCSC");
		ALLOWED_VALUES.add("PRST");
		ALLOWED_VALUES.add("UNRD");
	}
}
