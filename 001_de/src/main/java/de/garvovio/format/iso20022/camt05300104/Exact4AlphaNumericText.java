package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Specifies the exact number of alphanumeric characters that are present in an alphanumeric text string, whereby each character is restricted to one of the limited set of 
 * characters as defined by the ISO 20022 character set
 */
public class Exact4AlphaNumericText extends TextValue {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the identification with the given content.
   */
  public Exact4AlphaNumericText(String value) {
    super(value);
  }
  
  /**
   * Creates an identification without setting a value.
   */
  public Exact4AlphaNumericText() {
  }
  
  /**
   * Exactly four ASCII letters or digits, e.g. "Ab12". Umlauts and punctuation do not match.
   */
  private static final Pattern PATTERN = Pattern.compile("[a-zA-Z0-9]{4}");
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The check runs on the text read by super.endElement. The cast requires a
    // TextValue.TextParser.
    super.endElement(parser);
    ((TextValue.TextParser)parser).checkPattern(PATTERN);
  }
  
}
