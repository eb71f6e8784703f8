/*
 * Text value that must fit the pattern of three uppercase letters A to Z, checked when its element
 * ends.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyCode extends TextValue {

  private static final long serialVersionUID = 1L;

  public ActiveOrHistoricCurrencyCode(String value) {
    super(value);
  }

  public ActiveOrHistoricCurrencyCode() {
  }

  /**
   * Example: EUR fits the pattern, while eur and E1R do not. It is compiled once and shared by
   * every instance.
   */
  private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

  @Override
  protected void endElement( ElementParser parser ) throws SAXException {
    super.endElement(parser);
    ((TextValue.TextParser) parser).checkPattern(PATTERN);
  }
}
