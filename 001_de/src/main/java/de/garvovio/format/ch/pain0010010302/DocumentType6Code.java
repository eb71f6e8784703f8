package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DocumentType6Code extends TextValue
{
  private static final long serialVersionUID = 1L;

  public DocumentType6Code(String paramString)
  {
    super(paramString);
  }
  
  public DocumentType6Code() {}
  
  /**
   * Capacity 16 matches the sixteen codes below. A code added here is accepted by endElement with
   * no other change.
   */
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(16);
  
  static
  {
    ALLOWED_VALUES.add("AROI");
    ALLOWED_VALUES.add("BOLD");
    ALLOWED_VALUES.add("CINV");
    ALLOWED_VALUES.add("CMCN");
    ALLOWED_VALUES.add("CNFA");
    ALLOWED_VALUES.add("CREN");
    ALLOWED_VALUES.add("DEBN");
    ALLOWED_VALUES.add("DISP");
    ALLOWED_VALUES.add("DNFA");
    ALLOWED_VALUES.add("HIRI");
    ALLOWED_VALUES.add("MSIN");
    ALLOWED_VALUES.add("PUOR");
    ALLOWED_VALUES.add("SBIN");
    ALLOWED_VALUES.add("SOAC");
    ALLOWED_VALUES.add("TSUT");
    ALLOWED_VALUES.add("VCHR");
  }
  
  @Override
  protected void endElement(ElementParser ep)
    throws SAXException
  {
    // The check runs after super completes the text. Any value not in the set, including different
    // casing, fails at the parser's location.
    super.endElement(ep);
    if (!ALLOWED_VALUES.contains(this.value)) {
      throw new SAXParseException("Value '" + this.value + "' not allowed", ep.getLocator());
    }
  }
}
