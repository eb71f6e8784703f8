/*
 * Restricts a text value to a fixed set of six codes and rejects anything else with a parse error
 * when the element's closing tag is reached.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class RemittanceLocationMethod2Code extends TextValue {

  //
  // Class variables
  //
  private static final long serialVersionUID = 1L;

public RemittanceLocationMethod2Code(String value) {
    super(value);
  }
  
public RemittanceLocationMethod2Code() {
    super();
  }
  
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
  
  static {
    ALLOWED_VALUES.add("EDIC");
    ALLOWED_VALUES.add("EMAL");
    ALLOWED_VALUES.add("FAXI");
    ALLOWED_VALUES.add("POST");
    ALLOWED_VALUES.add("SMSM");
    ALLOWED_VALUES.add("URID");
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The superclass handling runs first, and only then is value checked. The match is exact and
    // case-sensitive, so EMAL passes while emal or a null value throws, with the parser's locator
    // giving the error position.
    super.endElement(parser);
    if (!ALLOWED_VALUES.contains(value)) {
      throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
    }
  }
}
