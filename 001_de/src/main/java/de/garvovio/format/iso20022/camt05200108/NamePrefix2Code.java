/*
 * A text value that must be one of a fixed set of five codes, checked when its element closes
 * during parsing.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class NamePrefix2Code extends TextValue {
	
	private static final long serialVersionUID = 1L;

	public NamePrefix2Code(String textValue) {
		
		super(textValue);
	}
	
	public NamePrefix2Code() {
		
	}
	
	private static final HashSet<String> ALLOWED_VALUES;
	static {
		
		ALLOWED_VALUES = new HashSet<String>(5);
		ALLOWED_VALUES.add("DOCT");
		ALLOWED_VALUES.add("MADM");
		ALLOWED_VALUES.add("MIKS");
		ALLOWED_VALUES.add("MISS");
		ALLOWED_VALUES.add("MIST");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		
		super.endElement(parser);
		// Runs after super.endElement, so it sees value as the base class left it. Matching is
		// exact and case-sensitive, so "doct" fails, and any miss aborts parsing with the parser's
		// locator.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
		}
	}
}
