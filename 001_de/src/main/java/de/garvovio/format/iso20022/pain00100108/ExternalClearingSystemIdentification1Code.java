/*
 * A text code restricted only by length, 1 to 5 characters, validated when its element ends.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalClearingSystemIdentification1Code extends TextValue
{
  private static final long serialVersionUID = 1L;

  public ExternalClearingSystemIdentification1Code(String paramString)
  {
    super(paramString);
  }
  
  public ExternalClearingSystemIdentification1Code() {}
  
  @Override
  protected void endElement(ElementParser ep)
    throws SAXException
  {
    super.endElement(ep);
    // Runs after super.endElement sets value. "" fails here, and "ABCDEF", length 6, fails the
    // next check, while five characters still pass; lengths are UTF-16 chars.
    if (this.value.length() < 1) {
      throw new SAXParseException("Min length of 1 undershoot.", ep.getLocator());
    }
    if (this.value.length() > 5) {
      throw new SAXParseException("Max length of 5 exeeded.", ep.getLocator());
    }
  }
}
