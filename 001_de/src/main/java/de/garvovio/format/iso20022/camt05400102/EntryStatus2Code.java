/*
 * Text code element that accepts only BOOK, INFO or PDNG. After the base class's endElement, value
 * is checked against ALLOWED_VALUES, and any other value raises a SAXParseException with the
 * parser's locator.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <li>This class extends TextValue.
 *
 */
public class EntryStatus2Code extends TextValue {

  private static final long serialVersionUID = 1L;


  public EntryStatus2Code(String value) {
    super(value);
  }

  public EntryStatus2Code() {
  }


  /**
   * The match is exact and case-sensitive, so "book" fails while "BOOK" passes.
   */
  private final static HashSet<String> ALLOWED_VALUES = new HashSet<>(3);
  static {
    ALLOWED_VALUES.add("BOOK");
    ALLOWED_VALUES.add("INFO");
    ALLOWED_VALUES.add("PDNG");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
  }


}
