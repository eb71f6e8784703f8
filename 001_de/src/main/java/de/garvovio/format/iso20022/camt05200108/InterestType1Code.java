package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
* <p>XML code data type.
Data set category used to specify a type of interest.
- Allowed values are:
INDY Intraday
OVRN Overnight
 **/
public class InterestType1Code extends TextValue {

  private static final long serialVersionUID = 1L;

  public InterestType1Code(String value) {
    super(value);
  }
  
  public InterestType1Code() {
  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);
  static {
    ALLOWED_VALUES.add("INDY");
    ALLOWED_VALUES.add("OVRN");
  }

  @Override
protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // The comparison is exact and case-sensitive, so "indy" fails; a null value is not in the set
    // and throws with 'null' in the message.
    if (!ALLOWED_VALUES.contains(value))
      throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
  }
}
