/*
 * Text value that must be exactly three uppercase ASCII letters. The check runs once the element
 * ends, after the base text handling.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyCode extends de.garvovio.ebics.TextValue
{
private static final long serialVersionUID = 1L;
public ActiveOrHistoricCurrencyCode(String value) {super(value);}
public ActiveOrHistoricCurrencyCode() {}

/**
 * "EUR" matches; "eur" and "EURO" do not.
 */
private static final Pattern PATTERN=Pattern.compile("[A-Z]{3,3}");

@Override
protected void endElement(ElementParser parser) throws SAXException {
  super.endElement(parser);
  ((TextValue.TextParser)parser).checkPattern(PATTERN);
}
}
