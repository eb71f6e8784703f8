/*
 * Text element restricted to the two codes INDY and OVRN. The check runs after the base text
 * handling, and any other value ends parsing with a SAXParseException at the parser's current
 * location.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class InterestType1Code extends TextValue {
  private static final long serialVersionUID = 1L;

  public InterestType1Code(String value) {
    super(value);
  }

  public InterestType1Code() {}

  // declare allowed values:
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);
  static {
    // Exact, case-sensitive matching through HashSet.contains, so "indy" is rejected.
    ALLOWED_VALUES.add("INDY");
    ALLOWED_VALUES.add("OVRN");
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // all restrictions of base type have been set/checked
    // now declare the restrictions for this element:
    if(!ALLOWED_VALUES.contains(this.value)) {
      // For example, the value XYZ produces the message Value 'XYZ' not allowed.
      throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
    }
  }
}
