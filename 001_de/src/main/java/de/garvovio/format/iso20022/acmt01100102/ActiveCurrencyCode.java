/*
 * Text element whose value, once parsed, must be exactly three upper-case ASCII letters, such as
 * EUR.
 */
package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveCurrencyCode extends TextValue
{
  private static final long serialVersionUID = 1L;

  public ActiveCurrencyCode(String value)
  {
    super(value);
  }

  public ActiveCurrencyCode()
  {
  }
  
  private static final Pattern PATTERN=Pattern.compile("[A-Z]{3,3}");
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // The superclass handling runs first, then the pattern is checked; the cast throws
    // ClassCastException if the parser here is not a TextParser.
    super.endElement(parser);
    ((TextParser)parser).checkPattern(PATTERN);
  }
}
