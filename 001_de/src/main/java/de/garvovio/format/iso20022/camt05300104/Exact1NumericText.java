package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Specifies the exact number of numeric characters of the text.
 */
public class Exact1NumericText extends TextValue {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the identification with the given content.
   */
  public Exact1NumericText(String value) {
    super(value);
  }
  
  /**
   * Creates an identification without setting a value.
   */
  public Exact1NumericText() {
  }
  
  /**
   * Describes a single digit, e.g. "7". The name promises exactly one numeric character.
   */
  private static final Pattern PATTERN = Pattern.compile("[0-9]");
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The text is read in super.endElement before the pattern check. The cast requires the parser
    // to be a TextValue.TextParser.
    super.endElement(parser);
    ((TextValue.TextParser)parser).checkPattern(PATTERN);
  }

}
