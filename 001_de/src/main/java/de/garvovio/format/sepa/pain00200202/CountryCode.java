/*
 * A text value checked against a two-letter pattern when parsing ends, before the inherited end
 * handling runs.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class CountryCode extends TextValue {

private static final long serialVersionUID = 1L;

public CountryCode(String value) {
    super(value);
}

/** @deprecated For XML deserialization */
@Deprecated
public CountryCode() {}

/**
 * Exactly two uppercase ASCII letters: "DE" passes, while "de" and "DEU" fail.
 */
private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");

@Override
protected void endElement(ElementParser parser) throws SAXException {
    ((TextValue.DelegatingParser) parser).checkPattern(PATTERN);
    super.endElement(parser);
}

}
