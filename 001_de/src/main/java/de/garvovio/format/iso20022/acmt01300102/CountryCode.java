/*
 * A text value for a country code, checked against a fixed pattern after the base end-of-element
 * handling has run.
 */
package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class CountryCode extends TextValue {

  private static final long serialVersionUID = 1L;

  public CountryCode(String value) {
    super(value);
  }

  public CountryCode() {
  }

  /**
   * Compiled once and shared by all instances. [A-Z]{2,2} means exactly two uppercase letters from
   * A to Z.
   */
  private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");
  
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    ((TextValue.TextParser) parser).checkPattern(PATTERN);
  }
}
