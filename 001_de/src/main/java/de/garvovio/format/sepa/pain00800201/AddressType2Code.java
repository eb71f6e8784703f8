/*
 * A text element whose parsed content must be one of six fixed address type codes.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class AddressType2Code extends TextValue
{
  private static final long serialVersionUID = 1L;

  public AddressType2Code(String value)
  {
    super(value);
  }

  public AddressType2Code()
  {
  }

  /**
   * These are the six accepted codes. The lookup is exact, so "home" or "HOME " with a trailing
   * blank is refused.
   */
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
  static
  {
    ALLOWED_VALUES.add("ADDR");
    ALLOWED_VALUES.add("BIZZ");
    ALLOWED_VALUES.add("DLVY");
    ALLOWED_VALUES.add("HOME");
    ALLOWED_VALUES.add("MLTO");
    ALLOWED_VALUES.add("PBOX");
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    super.endElement(parser);
    // This runs after the base class has set value. Anything not in the set, null included, ends
    // parsing with a SAXException that names the value.
    if (!ALLOWED_VALUES.contains(value)) throw new SAXException("Value '" + value + "' not allowed");
  }
}
