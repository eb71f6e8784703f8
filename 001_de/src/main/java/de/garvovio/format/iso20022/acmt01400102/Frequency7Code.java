/*
 * A text value restricted to a fixed set of nine codes, which is checked when the element ends
 * during parsing.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * ACMT.014.001.02$Frequency7Code
 *
 */
public class Frequency7Code extends TextValue {


  private static final long serialVersionUID = 1L;


  public Frequency7Code(String value) {
    super(value);
  }

  public Frequency7Code() {}

  /**
   * Filled once in the static block. The lookup is case-sensitive, so 'WEEK' passes and 'week' is
   * rejected.
   */
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(9);
  static {
    ALLOWED_VALUES.add("DAIL");
    ALLOWED_VALUES.add("INDA");
    ALLOWED_VALUES.add("MIAN");
    ALLOWED_VALUES.add("MNTH");
    ALLOWED_VALUES.add("MOVE");
    ALLOWED_VALUES.add("QURT");
    ALLOWED_VALUES.add("TEND");
    ALLOWED_VALUES.add("WEEK");
    ALLOWED_VALUES.add("YEAR");
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Runs the base handling first, so this.value holds the parsed text before the membership
    // check.
    super.endElement(parser);
    if(!ALLOWED_VALUES.contains(this.value))
      throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
  }
}
