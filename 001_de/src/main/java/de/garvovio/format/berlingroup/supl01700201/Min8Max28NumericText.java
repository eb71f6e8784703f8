/*
 * Holds a number of 8 to 28 digits, checked by pattern only, after its element ends.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Min8Max28NumericText extends TextValue {
private static final long serialVersionUID = 1L;

public Min8Max28NumericText(String value) {
    super(value);
}

public Min8Max28NumericText() {
}

/**
 * "12345678" is the shortest value that matches, and a value of 7 or 29 digits does not.
 */
private static final Pattern PATTERN = Pattern.compile("[0-9]{8,28}");

@Override
protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    ((TextValue.TextParser) parser).checkPattern(PATTERN);
}
}
