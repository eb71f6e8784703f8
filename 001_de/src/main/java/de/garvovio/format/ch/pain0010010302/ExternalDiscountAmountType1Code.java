package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalDiscountAmountType1Code extends TextValue
{
  private static final long serialVersionUID = 1L;

  public ExternalDiscountAmountType1Code(String paramString)
  {
    super(paramString);
  }
  
  public ExternalDiscountAmountType1Code() {}
  
  @Override
  protected void endElement(ElementParser ep)
    throws SAXException
  {
    super.endElement(ep);
    // Only the length is checked, 1 to 4 characters. "ABCD" passes, while "" and "ABCDE" fail.
    if (this.value.length() < 1) {
      throw new SAXParseException("Min length of 1 undershoot.", ep.getLocator());
    }
    if (this.value.length() > 4) {
      throw new SAXParseException("Max length of 4 exeeded.", ep.getLocator());
    }
  }
}
