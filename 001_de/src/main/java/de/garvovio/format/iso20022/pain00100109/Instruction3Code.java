/*
 * Text element restricted to a fixed set of four instruction codes, checked as the element closes
 * during parsing.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Instruction3Code extends TextValue {
  
	private static final long serialVersionUID = 1L;
  
  public Instruction3Code(String value) {
    super(value);
  }

  public Instruction3Code() {
  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);

  static {
    ALLOWED_VALUES.add("CHQB");
    ALLOWED_VALUES.add("HOLD");
    ALLOWED_VALUES.add("PHOB");
    ALLOWED_VALUES.add("TELB");
  }
  
  /**
   * The lookup is exact and case-sensitive, so "hold" or " HOLD" is rejected. A null value is also
   * absent from the HashSet and fails the same way, and the thrown message quotes the value.
   */
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    if (!ALLOWED_VALUES.contains(value)) {
      throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
    }
  }

}
