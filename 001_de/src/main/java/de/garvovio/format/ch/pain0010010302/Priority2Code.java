/*
 * A priority code held as text that rejects, once its content has been read, any value outside a
 * fixed set of two.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Priority2Code extends TextValue {

  private static final long serialVersionUID = 1L;

  public Priority2Code(String value) { super(value); }
  public Priority2Code() { super(); }

  private static final HashSet<String> ALLOWED_VALUES;
  
  static {
    // The set is filled once when the class loads, and nothing in this class adds to it
    // afterwards.
    ALLOWED_VALUES = new HashSet<>(2);
    ALLOWED_VALUES.add("HIGH");
    ALLOWED_VALUES.add("NORM");
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // Matching is exact and case-sensitive, so "NORM" is accepted while "norm" raises a parse
    // error carrying the parser's current location.
    if (!ALLOWED_VALUES.contains(this.value)) throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
  }

}
