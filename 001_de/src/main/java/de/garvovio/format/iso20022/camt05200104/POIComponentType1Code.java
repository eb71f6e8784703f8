/*
 * Text code limited to seven fixed values; the check runs when the element ends, after the base
 * class has read the text.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class POIComponentType1Code extends TextValue {
	
	private static final long serialVersionUID = 1L;

	public POIComponentType1Code(String textValue) {
		
		super(textValue);
	}
	
	public POIComponentType1Code() {
		
	}
	
	private static final HashSet<String> ALLOWED_VALUES;
	static {
		
		ALLOWED_VALUES = new HashSet<String>(7);
		ALLOWED_VALUES.add("CHIT");
		ALLOWED_VALUES.add("EMVK");
		ALLOWED_VALUES.add("EMVO");
		ALLOWED_VALUES.add("MRIT");
		ALLOWED_VALUES.add("PEDV");
		ALLOWED_VALUES.add("SECM");
		ALLOWED_VALUES.add("SOFT");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		
		super.endElement(parser);
		// The lookup is exact and case-sensitive, so anything else, such as "soft", ends parsing
		// with a SAXParseException located by the parser.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
		}
	}
}
