package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Status of an entry on the books of the account servicer.
 */
public class EntryStatus2Code extends TextValue {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the status with the given content.
   */
  public EntryStatus2Code(String value) {
    super(value);
  }
  
  /**
   * Creates a status without setting a value.
   */
  public EntryStatus2Code() {
  }
  
  /**
   * Only these three codes are accepted. The check is exact and case-sensitive, so "book" fails.
   */
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);
  static {
    ALLOWED_VALUES.add("BOOK");
    ALLOWED_VALUES.add("INFO");
    ALLOWED_VALUES.add("PDNG");
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Must run first so that this.value holds the parsed text before it is checked.
    super.endElement(parser);
    // Any other status, including text with surrounding blanks, aborts parsing with the parser's
    // location.
    if (!ALLOWED_VALUES.contains(this.value)) {
      throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
    }
  }
  
}
