/*
 * Text code for an address type that is accepted on its closing tag only when it is one of six
 * fixed values, such as ADDR or PBOX.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 Schema: camt.029.001.06
*/
public class AddressType2Code extends TextValue {
  private static final long serialVersionUID = 1L;

  public AddressType2Code(String value) {
    super(value);
  }

  public AddressType2Code() {}

  /**
   * Filled once in the static block, with the initial capacity matching the six entries; the
   * lookup is exact and case-sensitive, so HOME passes but home is rejected.
   */
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
  static {
    ALLOWED_VALUES.add("ADDR");
    ALLOWED_VALUES.add("BIZZ");
    ALLOWED_VALUES.add("DLVY");
    ALLOWED_VALUES.add("HOME");
    ALLOWED_VALUES.add("MLTO");
    ALLOWED_VALUES.add("PBOX");
  }

  protected void endElement(ElementParser val) throws SAXException {
    super.endElement(val);
    // Any value not in the set, including a null value, raises a SAXParseException that carries
    // the parser's locator.
    if (!ALLOWED_VALUES.contains(value))
      throw new SAXParseException("Value '"+value+"' not allowed", val.getLocator());
  }
}
