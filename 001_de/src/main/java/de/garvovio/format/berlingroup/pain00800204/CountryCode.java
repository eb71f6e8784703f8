/*
 * Text value that must be exactly two uppercase ASCII letters. The pattern check runs after the
 * base text handling when the element ends.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class CountryCode extends de.garvovio.ebics.TextValue
{
private static final long serialVersionUID = 1L;
public CountryCode(String value) {super(value);}
public CountryCode() {}

/**
 * "DE" passes; "de" and "DEU" fail.
 */
private static final Pattern PATTERN=Pattern.compile("[A-Z]{2,2}");

@Override
protected void endElement(ElementParser parser) throws SAXException {
  super.endElement(parser);
    ((TextValue.TextParser)parser).checkPattern(PATTERN);
}
}
