/*
 * Proprietary reason text limited to the two codes in ALLOWED_VALUES; the check runs after the
 * base end handling and rejects anything else with a SAXException naming the value.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class RestrictedProprietaryReasonSEPA extends TextValue
{
  private static final long serialVersionUID = 1L;

  public RestrictedProprietaryReasonSEPA(String value)
  {
    super(value);
  }

  public RestrictedProprietaryReasonSEPA()
  {
  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);
  static
  {
    ALLOWED_VALUES.add("RR01");
    ALLOWED_VALUES.add("SL01");
  }

  @Override
  protected void endElement(ElementParser p) throws SAXException
  {
    super.endElement(p);
    // Matching is exact and case-sensitive, and a null value also fails because the set holds no
    // null.
    if (!ALLOWED_VALUES.contains(this.value))
    {
      throw new SAXException("Value '" + this.value + "' not allowed");
    }
  }
}
