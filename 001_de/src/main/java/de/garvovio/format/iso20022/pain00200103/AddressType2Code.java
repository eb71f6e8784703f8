/*
 * Closed code list for address types: once the inherited end handling has run, the parsed text
 * must be one of six fixed codes.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class AddressType2Code extends TextValue {
  private static final long serialVersionUID = 1L;

  public AddressType2Code(final String value) { super(value); }

  /**
   * Constructor for deserialization.
   */
  public AddressType2Code() { }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
  static {
    ALLOWED_VALUES.add("ADDR");
    ALLOWED_VALUES.add("BIZZ");
    ALLOWED_VALUES.add("DLVY");
    ALLOWED_VALUES.add("HOME");
    ALLOWED_VALUES.add("MLTO");
    ALLOWED_VALUES.add("PBOX");
  }
  @Override protected void endElement(final ElementParser parser) throws SAXException {
    super.endElement(parser);
    // Matching is exact and case-sensitive, so ADDR is accepted but addr throws a
    // SAXParseException carrying the parser's locator. A null value is not in the HashSet either,
    // so it fails the same way.
    if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
  }
}
