/*
 * A text code restricted to a fixed list of six values. At the end of the element the value read
 * is compared against that list, and any other value aborts parsing with an error that carries the
 * parser's location.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class AddressType2Code extends TextValue {
  private static final long serialVersionUID = 1L;

  public AddressType2Code(String value) {
    super(value);
  }

  public AddressType2Code() {
    super();
  }

  /**
   * Built once through an anonymous HashSet subclass with an initializer block, which is why the
   * serial warning is suppressed.
   */
  @SuppressWarnings("serial")
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6) {
    {
      add("ADDR");
      add("BIZZ");
      add("DLVY");
      add("HOME");
      add("MLTO");
      add("PBOX");
    }
  };

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // Matching is exact and case-sensitive, so addr is refused even though ADDR is listed. A null
    // value is not in the set and fails as well.
    if (!ALLOWED_VALUES.contains(this.value))
      throw new SAXParseException("Value '" + this.value + "' not allowed",
          parser.getLocator());
  }

}
