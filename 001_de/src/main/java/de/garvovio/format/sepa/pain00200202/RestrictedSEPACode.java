/*
 * Text value whose only permitted content is the single entry in ALLOWED_VALUES; any other text,
 * including the same letters in different case, makes endElement throw a SAXException after the
 * base handling.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class RestrictedSEPACode extends TextValue
{
  private static final long serialVersionUID = 1L;

  public RestrictedSEPACode(String value)
  {
    super(value);
  }

  public RestrictedSEPACode()
  {
  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
  static
  {
    ALLOWED_VALUES.add("SEPA");
  }

  @Override
  protected void endElement(ElementParser p) throws SAXException
  {
    super.endElement(p);
    if (!ALLOWED_VALUES.contains(this.value))
    {
      throw new SAXException("Value '" + this.value + "' not allowed");
    }
  }
}
