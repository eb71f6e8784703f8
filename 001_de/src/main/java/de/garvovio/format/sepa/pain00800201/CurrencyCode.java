/*
 * A text element whose parsed content must be exactly three capital letters, as a currency code
 * has.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class CurrencyCode extends TextValue {

private static final long serialVersionUID = 1L;

public CurrencyCode(String value) {
    super(value);
}

/** @deprecated For XML deserialization */
@Deprecated
public CurrencyCode() {}

private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

/**
 * Unlike CountryCode, the pattern is checked before the base class ends the element. The parser
 * must be a TextValue.DelegatingParser or the cast throws.
 */
@Override
protected void endElement(ElementParser parser) throws SAXException {
    ((TextValue.DelegatingParser) parser).checkPattern(PATTERN);
    super.endElement(parser);
}

}
