/*
 * Text code accepted after parsing only if it is one of the five values in ALLOWED_VALUES.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class PreferredContactMethod1Code extends TextValue {
    
  private static final long serialVersionUID = 1L;

  public PreferredContactMethod1Code(String value) {
    super(value);
  }

  public PreferredContactMethod1Code() {
  }
  
//CELL Cellular Phone
//FAXX Fax
//LETT Letter
//MAIL E-Mail
//PHON Phone

  private static final HashSet<String> ALLOWED_VALUES=new HashSet<String>(5);
  static {
    ALLOWED_VALUES.add("CELL");
    ALLOWED_VALUES.add("FAXX");
    ALLOWED_VALUES.add("LETT");
    ALLOWED_VALUES.add("MAIL");
    ALLOWED_VALUES.add("PHON");
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // The check is an exact, case-sensitive lookup. 'MAIL' passes, while 'Mail' or 'EMAIL' throws
    // a SAXParseException at the parser's current location.
    if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
  }
  
}
