/*
 * Holds a text value that is checked, once its element ends, against a fixed set of seven
 * four-letter codes, and rejects anything else with a parse error that carries the parser's
 * location.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class POIComponentType1Code extends TextValue {
private static final long serialVersionUID = 1L;
public POIComponentType1Code(String value) { super(value); }
public POIComponentType1Code() { }

private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(7);
static {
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
	// The HashSet lookup is exact and case-sensitive, so CHIT passes, while chit or a null value
	// fails.
	if (!ALLOWED_VALUES.contains(value))
		throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
}
