/*
 * Holds a postal address type and accepts, once the element ends, only one of six fixed codes.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * A simpleType 'AddressType2Code'.
 * <p>
 * Specifies the nature of the postal address.
 * </p>
 */
public class AddressType2Code extends TextValue {
  
  // -------------------------------------- Serialization Members --------------------------------------
  
  private static final long serialVersionUID = 1L;
  
  // -------------------------------------- Constructor Methods --------------------------------------
  
  public AddressType2Code(final String value) {
    super(value);
  }
  
  public AddressType2Code() {
    super();
  }
  
  // -------------------------------------- XML Parsing --------------------------------------
  
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6) {{
    // Exact, case-sensitive strings: "ADDR" is accepted and "addr" is not.
    add("ADDR");
    add("BIZZ");
    add("DLVY");
    add("HOME");
    add("MLTO");
    add("PBOX");
  }};
  
  @Override
  protected void endElement(final ElementParser elementParser) throws SAXException {
    super.endElement(elementParser);
    // Any other value, including an empty one, fails with the parser's current position attached.
    if (!ALLOWED_VALUES.contains(value)) {
      throw new SAXParseException("Value '" + value + "' not allowed", elementParser.getLocator());
    }
  }
  
}
