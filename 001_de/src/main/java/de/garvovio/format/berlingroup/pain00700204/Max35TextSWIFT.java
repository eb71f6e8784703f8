/*
 * Text element limited to 1 to 35 characters from a fixed set: letters, digits and the marks - + ?
 * ( ) ' : . , and /. Length is checked directly in endElement, and the character set is checked
 * through the parser's checkPattern. AB-12/3 matches, while a value with a space or an underscore
 * does not.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max35TextSWIFT extends TextValue {
 private static final long serialVersionUID=1L;

public Max35TextSWIFT(String value) {
	super(value);
}
public Max35TextSWIFT() {
}

/**
 * The * also matches an empty string, so the explicit length check in endElement is what rejects
 * an empty value.
 */
private static final Pattern PATTERN=Pattern.compile("[A-Za-z0-9\\-\\+\\?\\(\\)':.,/]*");

@Override
protected void endElement(ElementParser parser) throws SAXException {
super.endElement(parser);
if (value.length()<1) throw new SAXException("Min length of 1 undershoot.");
if (value.length()>35) throw new SAXException("Max length of 35 exeeded.");
((TextValue.TextParser)parser).checkPattern(PATTERN);
}

}
