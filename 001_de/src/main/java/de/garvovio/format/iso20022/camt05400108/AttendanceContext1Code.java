/*
 * A text code accepted only when it is one of three fixed values. The check runs after the
 * superclass has read the element's text. Any other value throws a SAXParseException that names
 * the value and gives the parser's location.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class AttendanceContext1Code extends TextValue {
  private static final long serialVersionUID = 1L;

  public AttendanceContext1Code(String value) {
    super(value);
  }

  public AttendanceContext1Code() {
    super();
  }

  /**
   * The initial capacity of 3 matches the number of entries. The anonymous subclass is why the
   * serial warning is suppressed.
   */
  @SuppressWarnings("serial")
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3) {
    {
      add("ATTD");
      add("SATT");
      add("UATT");
    }
  };

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // A null value is not in the set, so it fails too and the message reads Value 'null' not
    // allowed.
    if (!ALLOWED_VALUES.contains(this.value))
      throw new SAXParseException("Value '" + this.value + "' not allowed",
          parser.getLocator());
  }

}
