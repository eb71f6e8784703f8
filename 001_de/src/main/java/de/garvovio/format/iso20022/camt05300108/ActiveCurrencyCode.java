/*
 * Text value that is checked, when its element ends, against a pattern of exactly three uppercase
 * letters A to Z.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * 
 * Scheme representing a currency designated with three alphabetic
 * characters.
 *
 */
public class ActiveCurrencyCode extends TextValue {

  private static final long serialVersionUID = 1L;
  
  public ActiveCurrencyCode(String value) {
    super(value);
  }

  public ActiveCurrencyCode() {
  }

  /**
   * Compiled once and shared by all instances. For example, EUR fits, while eur or EU do not.
   */
  private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    ((TextValue.TextParser)parser).checkPattern(PATTERN);
  }

}
