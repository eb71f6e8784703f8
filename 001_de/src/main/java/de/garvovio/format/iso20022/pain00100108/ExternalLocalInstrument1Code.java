/*
 * A text code limited only by length, 1 to 35 characters, which endElement checks at the close.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalLocalInstrument1Code extends TextValue
{
  private static final long serialVersionUID = 1L;

  public ExternalLocalInstrument1Code(String paramString)
  {
    super(paramString);
  }
  
  public ExternalLocalInstrument1Code() {}
  
  @Override
  protected void endElement(ElementParser ep)
    throws SAXException
  {
    super.endElement(ep);
    // Runs after super.endElement sets value. "" fails here; a 36-char text fails the next check,
    // while exactly 35 chars pass. Lengths are UTF-16 chars.
    if (this.value.length() < 1) {
      throw new SAXParseException("Min length of 1 undershoot.", ep.getLocator());
    }
    if (this.value.length() > 35) {
      throw new SAXParseException("Max length of 35 exeeded.", ep.getLocator());
    }
  }
}
