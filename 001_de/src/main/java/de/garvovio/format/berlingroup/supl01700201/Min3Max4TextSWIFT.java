/*
 * Holds a code of 3 or 4 characters from the restricted character set. The length is checked
 * first, then the pattern, when its element ends.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Min3Max4TextSWIFT extends TextValue {
private static final long serialVersionUID = 1L;

public Min3Max4TextSWIFT(String value) {
    super(value);
}

public Min3Max4TextSWIFT() {
}

private static final Pattern PATTERN = Pattern.compile("[A-Za-z0-9\\-\\+\\?\\(\\)':.,/]*");

@Override
protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // "AB" fails the minimum, while "ABC1" passes both length checks and matches the pattern.
    if (value.length() < 3) throw new SAXException("Min length of 3 undershoot.");
    if (value.length() > 4) throw new SAXException("Max length of 4 exeeded.");
    ((TextValue.TextParser) parser).checkPattern(PATTERN);
}
}
