/*
 * Priority code text limited to the two entries in ALLOWED_VALUES; after the base end handling,
 * any other text, such as the lower-case "high", ends parsing with a SAXException.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class Priority2Code extends TextValue
{
  private static final long serialVersionUID = 1L;

  public Priority2Code(String value)
  {
    super(value);
  }

  public Priority2Code()
  {
  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);
  static
  {
    ALLOWED_VALUES.add("HIGH");
    ALLOWED_VALUES.add("NORM");
  }

  @Override
  protected void endElement(ElementParser p) throws SAXException
  {
    super.endElement(p);
    // A null value is rejected too, since the set holds no null.
    if (!ALLOWED_VALUES.contains(this.value))
    {
      throw new SAXException("Value '" + this.value + "' not allowed");
    }
  }
}
