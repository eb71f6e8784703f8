/*
 * Holds a number of two or three digits, checked by pattern only, after the base class has handled
 * the element end.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Min2Max3NumericText extends TextValue {
private static final long serialVersionUID = 1L;

public Min2Max3NumericText(String value) {
    super(value);
}

public Min2Max3NumericText() {
}

/**
 * "12" and "999" match, while "5" and "1000" do not.
 */
private static final Pattern PATTERN = Pattern.compile("[0-9]{2,3}");

@Override
protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    ((TextValue.TextParser) parser).checkPattern(PATTERN);
}
}
