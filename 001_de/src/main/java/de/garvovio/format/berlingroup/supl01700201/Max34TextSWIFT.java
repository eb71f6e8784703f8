/*
 * Holds text of 1 to 34 characters drawn from a restricted character set, checked by length and
 * then by pattern when its element ends.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max34TextSWIFT extends TextValue {
private static final long serialVersionUID = 1L;

public Max34TextSWIFT(String value) {
    super(value);
}

public Max34TextSWIFT() {
}

/**
 * Allows letters, digits and - + ? ( ) ' : . , / but no space, so "AB 12" does not match. The *
 * leaves the length to the explicit checks.
 */
private static final Pattern PATTERN = Pattern.compile("[A-Za-z0-9\\-\\+\\?\\(\\)':.,/]*");

@Override
protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    if (value.length() < 1) throw new SAXException("Min length of 1 undershoot.");
    if (value.length() > 34) throw new SAXException("Max length of 34 exeeded.");
    ((TextValue.TextParser) parser).checkPattern(PATTERN);
}
}
