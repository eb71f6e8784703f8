/*
 * Text element for an online capability code. When the element closes, the value must be one of
 * OFLN, ONLN or SMON; otherwise a SAXParseException is thrown.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class OnLineCapability1Code extends TextValue {
private static final long serialVersionUID = 1L;
public OnLineCapability1Code(String value) { super(value); }
public OnLineCapability1Code() { }

private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);
static {
	ALLOWED_VALUES.add("OFLN");
	ALLOWED_VALUES.add("ONLN");
	ALLOWED_VALUES.add("SMON");
	}

@Override
protected void endElement(ElementParser parser) throws SAXException {
	super.endElement(parser);
	// Exact, case-sensitive set lookup, so a value such as 'onln', or null, is rejected.
	if (!ALLOWED_VALUES.contains(value))
		throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
}
