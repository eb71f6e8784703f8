/*
 * Parses a text code and, once its element ends, rejects any value that is not among the three
 * codes added in the static block.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class PaymentMethod3Code extends TextValue {
  
  private static final long serialVersionUID = 1L;

  public PaymentMethod3Code(String value) {
    super(value);
  }

  public PaymentMethod3Code() {
  }
  
  private static final HashSet<String> ALLOWED_VALUES=new HashSet<String>(3);
  static {
    ALLOWED_VALUES.add("CHK");
    ALLOWED_VALUES.add("TRA");
    ALLOWED_VALUES.add("TRF");
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // The match is exact and case-sensitive: 'TRF' passes and 'trf' throws, with the locator
    // giving the position in the input.
    if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
  }
  
}
