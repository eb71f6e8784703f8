/*
 * A text code limited to the three values in ALLOWED_VALUES, validated once the element's text is
 * complete.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExchangeRateType1Code extends TextValue
{
  private static final long serialVersionUID = 1L;

  public ExchangeRateType1Code(String paramString)
  {
    super(paramString);
  }
  
  public ExchangeRateType1Code() {}
  
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(3);
  
  static
  {
    ALLOWED_VALUES.add("AGRD");
    ALLOWED_VALUES.add("SALE");
    ALLOWED_VALUES.add("SPOT");
  }
  
  @Override
  protected void endElement(ElementParser ep)
    throws SAXException
  {
    super.endElement(ep);
    // value is checked only after super.endElement. The match must be exact and case-sensitive, so
    // "spot" throws a SAXParseException with the current locator.
    if (!ALLOWED_VALUES.contains(this.value)) {
      throw new SAXParseException("Value '" + this.value + "' not allowed", ep.getLocator());
    }
  }
}
