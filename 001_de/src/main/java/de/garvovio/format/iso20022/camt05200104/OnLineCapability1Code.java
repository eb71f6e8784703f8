/*
 * Text code that, after the base class has read the element text, accepts only one of three fixed
 * values and otherwise stops parsing.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class OnLineCapability1Code extends TextValue {
	
	private static final long serialVersionUID = 1L;

	public OnLineCapability1Code(String textValue) {
		
		super(textValue);
	}
	
	public OnLineCapability1Code() {
		
	}
	
	private static final HashSet<String> ALLOWED_VALUES;
	static {
		
		ALLOWED_VALUES = new HashSet<String>(3);
		ALLOWED_VALUES.add("OFLN");
		ALLOWED_VALUES.add("ONLN");
		ALLOWED_VALUES.add("SMON");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		
		super.endElement(parser);
		// The set lookup is exact and case-sensitive, so "onln" fails; the SAXParseException
		// carries the parser's locator for the position in the document.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
		}
	}
}
