package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Code to identify a country, a dependency, or another area of particular geopolitical interest, on the basis of country
 * names.
 */
public class CountryCode extends TextValue
{
  private static final long serialVersionUID = 1L;

  public CountryCode(String value)
  {
    super(value);
  }

  public CountryCode()
  {
  }

  /**
   * Exactly two letters A to Z. "DE" fits, while "de" does not, because lowercase is outside the
   * class.
   */
  private final static Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // The check runs only after super.endElement. The parser must be a TextValue.TextParser or the
    // cast throws ClassCastException.
    super.endElement(parser);
    ((TextValue.TextParser) parser).checkPattern(PATTERN);
  }
}
