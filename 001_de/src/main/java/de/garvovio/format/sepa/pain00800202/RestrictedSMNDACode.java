/*
 * Text value that must equal SMNDA exactly. The check runs once parsing reaches the end of the
 * element, and any other value stops the parse with a SAXParseException located at the parser's
 * position.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class RestrictedSMNDACode extends TextValue {
private static final long serialVersionUID = 1L;
public RestrictedSMNDACode(String value) {
super(value);
}
public RestrictedSMNDACode() {
}
/**
 * Sized for its one entry. Lookup is exact and case-sensitive, so smnda is rejected.
 */
private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
static {
ALLOWED_VALUES.add("SMNDA");
}
@Override
protected void endElement(ElementParser parser) throws SAXException {
super.endElement(parser);
// super.endElement runs first so that value holds the parsed text. A null value also fails,
// because the set holds no null.
if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator()); 
}
}
