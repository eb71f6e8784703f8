/*
 * A text value that accepts only the single code EUR. Any other value is rejected with a
 * SAXParseException that names the value and the parser's location.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ActiveOrHistoricCurrencyCode_SDD_Reversal extends TextValue
{
  private static final long serialVersionUID = 1L;

  public ActiveOrHistoricCurrencyCode_SDD_Reversal (
    String value)
  {
    super (value);
  }

  public ActiveOrHistoricCurrencyCode_SDD_Reversal ()
  {
  }

  private static final HashSet<String> ALLOWED_VALUES;
  static
  {
    ALLOWED_VALUES = new HashSet<String> (1);
    ALLOWED_VALUES.add ("EUR");
  }

  @Override
  protected void endElement (
    ElementParser parser)
    throws SAXException
  {
    super.endElement (parser);
    // The set lookup is exact and case-sensitive, so eur, or EUR with a trailing space, is
    // rejected. A null value is not in the set either.
    if (!ALLOWED_VALUES.contains (value))
      throw new SAXParseException ("Value '" + value + "' not allowed", parser.getLocator ());
  }
}
