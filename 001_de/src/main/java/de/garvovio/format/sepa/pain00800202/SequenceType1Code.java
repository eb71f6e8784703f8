/*
 * Text value limited to four codes: FNAL, FRST, OOFF and RCUR. The check runs when the parser ends
 * the element.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class SequenceType1Code extends TextValue {
private static final long serialVersionUID = 1L;
public SequenceType1Code(String value) {
super(value);
}
public SequenceType1Code() {
}
private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);
static {
ALLOWED_VALUES.add("FNAL");
ALLOWED_VALUES.add("FRST");
ALLOWED_VALUES.add("OOFF");
ALLOWED_VALUES.add("RCUR");
}
@Override
protected void endElement(ElementParser parser) throws SAXException {
super.endElement(parser);
// The inherited end handling fills value first. Anything outside the four codes, such as a
// lowercase frst or a null value, throws with the parser's locator.
if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator()); 
}
}
