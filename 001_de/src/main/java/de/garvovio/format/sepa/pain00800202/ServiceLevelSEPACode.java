/*
 * Text value that must be exactly SEPA. It is checked at the end of the element, and a mismatch
 * throws a SAXParseException that points at the parser's location.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ServiceLevelSEPACode extends TextValue {
private static final long serialVersionUID = 1L;
public ServiceLevelSEPACode(String value) {
super(value);
}
public ServiceLevelSEPACode() {
}
private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
static {
ALLOWED_VALUES.add("SEPA");
}
@Override
protected void endElement(ElementParser parser) throws SAXException {
super.endElement(parser);
// The value is compared after super.endElement has stored it. The match is case-sensitive, so sepa
// fails, and so does a null value.
if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator()); 
}
}
