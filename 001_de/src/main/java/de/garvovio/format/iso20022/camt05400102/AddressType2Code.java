/*
 * A text value accepted only if it equals one of six fixed codes, checked when its element ends.
 * The check is case-sensitive, so HOME passes but home is rejected.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class AddressType2Code extends TextValue {
  private static final long serialVersionUID = 1L;

  public AddressType2Code(String value) {
    super(value);
  }

  public AddressType2Code() {
  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
  static {
    ALLOWED_VALUES.add("ADDR");
    ALLOWED_VALUES.add("BIZZ");
    ALLOWED_VALUES.add("DLVY");
    ALLOWED_VALUES.add("HOME");
    ALLOWED_VALUES.add("MLTO");
    ALLOWED_VALUES.add("PBOX");
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // A missing value also fails, because HashSet.contains(null) is false. The exception carries
    // the parser's locator, so the error points at the position in the input.
    if (!ALLOWED_VALUES.contains(value)) {
      throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
    }
  }

}
