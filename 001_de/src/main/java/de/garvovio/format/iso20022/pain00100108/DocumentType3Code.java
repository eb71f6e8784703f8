/*
 * A text code that accepts only the six values in ALLOWED_VALUES, checked when its element closes.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DocumentType3Code extends TextValue
{
  private static final long serialVersionUID = 1L;

  public DocumentType3Code(String paramString)
  {
    super(paramString);
  }
  
  public DocumentType3Code() {}
  
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(6);
  
  static
  {
    ALLOWED_VALUES.add("DISP");
    ALLOWED_VALUES.add("FXDR");
    ALLOWED_VALUES.add("PUOR");
    ALLOWED_VALUES.add("RADM");
    ALLOWED_VALUES.add("RPIN");
    ALLOWED_VALUES.add("SCOR");
  }
  
  @Override
  protected void endElement(ElementParser ep)
    throws SAXException
  {
    super.endElement(ep);
    // super.endElement runs first so that value holds the element's text. The match is exact and
    // case-sensitive, so "disp" or "DISP " with a trailing space is rejected with a
    // SAXParseException that carries the locator.
    if (!ALLOWED_VALUES.contains(this.value)) {
      throw new SAXParseException("Value '" + this.value + "' not allowed", ep.getLocator());
    }
  }
}
