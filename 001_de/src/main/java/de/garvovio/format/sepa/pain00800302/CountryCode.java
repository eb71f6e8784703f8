/*
 * Country code text that, once the element ends, must match a pattern of exactly two uppercase
 * letters, such as DE. The check casts the parser to TextValue.TextParser.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class CountryCode extends TextValue {
private static final long serialVersionUID = 1L;
public CountryCode(String value) {
super(value);
}
public CountryCode() {
}
/**
 * {2,2} fixes the length at two. Lowercase de does not match.
 */
private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");
@Override
protected void endElement(ElementParser parser) throws SAXException {
super.endElement(parser);
((TextValue.TextParser)parser).checkPattern(PATTERN);
}
}
