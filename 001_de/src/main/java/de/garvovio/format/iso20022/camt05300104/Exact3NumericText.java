package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Specifies the exact number of numeric characters of the text.
 */
public class Exact3NumericText extends TextValue {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the identification with the given content.
   */
  public Exact3NumericText(String value) {
    super(value);
  }
  
  /**
   * Creates an identification without setting a value.
   */
  public Exact3NumericText() {
  }
  
  /**
   * Describes exactly three digits, e.g. "042". The name promises exactly three numeric
   * characters.
   */
  private static final Pattern PATTERN = Pattern.compile("[0-9]{3}");
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Runs after the text is read in super.endElement. The cast requires a TextValue.TextParser.
    super.endElement(parser);
    ((TextValue.TextParser)parser).checkPattern(PATTERN);
  }

}
