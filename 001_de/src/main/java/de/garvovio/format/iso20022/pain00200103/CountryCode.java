package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * XML Type Name: CountryCode
 */
public class CountryCode extends TextValue {

  /**
   * Create a new text value  
   */
  public CountryCode(String value) {
    super(value);
  }

  /**
   * Constructor needed by ElementParser. Use specialized constructor instead!
   */

  public CountryCode() {
  }

  /**
   * Serial ID
   */
  private static final long serialVersionUID = 1L;

  /**
   * Exactly two upper-case ASCII letters: "DE" passes, while "de" and "D1" fail.
   */
  private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The cast needs a TextValue.TextParser. Any other parser type throws ClassCastException.
    super.endElement(parser);
    ((TextValue.TextParser) parser).checkPattern(PATTERN);
  }

}
