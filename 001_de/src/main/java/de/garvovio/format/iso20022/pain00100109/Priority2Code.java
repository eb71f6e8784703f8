/*
 * Text code that, when its element ends, must be one of the two values in ALLOWED_VALUES, or
 * parsing stops with an exception.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Priority2Code extends TextValue {
    
  private static final long serialVersionUID = 1L;

  public Priority2Code(String value) {
    super(value);
  }

  public Priority2Code() {
  }

  private static final HashSet<String> ALLOWED_VALUES=new HashSet<String>(2);
  static {
    ALLOWED_VALUES.add("HIGH");
    ALLOWED_VALUES.add("NORM");
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // Only an exact match passes: 'NORM' is accepted, while 'NORMAL' and 'norm' are rejected.
    if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
  }
  
}
