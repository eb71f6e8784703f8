/*
 * Text element that only accepts the two codes CDSP and MDSP. After the inherited end-of-element
 * handling, endElement validates the parsed value against them.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/** Code identifying a user interface. */
public class UserInterface2Code extends TextValue
{
  private static final long serialVersionUID = 1L;
  
  public UserInterface2Code(String value)
  {
    super(value);
  }

  public UserInterface2Code()
  {
    super();
  }

  /** Contains the values of this enumeration */
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);
  
  /** Component initializer */
  static
  {
    ALLOWED_VALUES.add("CDSP");
    ALLOWED_VALUES.add("MDSP");
  }
  
 
  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    super.endElement(parser);
    // An exact-match miss, for example "cdsp", raises SAXParseException at the parser's locator.
    if (!ALLOWED_VALUES.contains(value))  {
      throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
    }
  }
}
