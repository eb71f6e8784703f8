/*
 * Holds a number written as one to three digits, checked by pattern only, after the element ends.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max3NumericText extends TextValue {
private static final long serialVersionUID = 1L;

public Max3NumericText(String value) {
    super(value);
}

public Max3NumericText() {
}

/**
 * The quantifier bounds the length, so "7" and "123" match while "1234" and "" do not.
 */
private static final Pattern PATTERN = Pattern.compile("[0-9]{1,3}");

@Override
protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    ((TextValue.TextParser) parser).checkPattern(PATTERN);
}
}
