/*
 * Holds a language code as text and, once its element has ended, checks it against a pattern of
 * exactly two lower-case letters.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Code that specifies a language by ISO 639-1. (Example: "en", "de", "fr").
 */
public class ISO2ALanguageCode extends TextValue {
private static final long serialVersionUID = 1L;

public ISO2ALanguageCode(String value) {
    super(value);
}

public ISO2ALanguageCode() {
}

/**
 * "de" matches, while "DE" or "deu" do not.
 */
private static final Pattern PATTERN = Pattern.compile("[a-z]{2,2}");

@Override
protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    ((TextValue.TextParser) parser).checkPattern(PATTERN);
}
}
