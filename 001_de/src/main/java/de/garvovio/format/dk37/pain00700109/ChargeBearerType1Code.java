/*
 * A text value limited to one code. After the parent's endElement runs, any value other than SLEV
 * is rejected with a SAXParseException that carries the value and the parser's location.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ChargeBearerType1Code extends TextValue
{
  private static final long serialVersionUID = 1L;

  public ChargeBearerType1Code (
    String value)
  {
    super (value);
  }

  public ChargeBearerType1Code ()
  {
  }

  private static final HashSet<String> ALLOWED_VALUES;
  static
  {
    ALLOWED_VALUES = new HashSet<String> (1);
    ALLOWED_VALUES.add ("SLEV");
  }

  @Override
  protected void endElement (
    ElementParser parser)
    throws SAXException
  {
    super.endElement (parser);
    // The match is exact and case-sensitive, so slev, or SLEV with a trailing space, fails.
    if (!ALLOWED_VALUES.contains (value))
      throw new SAXParseException ("Value '" + value + "' not allowed", parser.getLocator ());
  }
}
