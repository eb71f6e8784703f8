/*
 * Text value limited to five fixed codes. Once the inherited end-of-element step has run, the
 * parsed text is looked up in ALLOWED_VALUES, and parsing stops with a SAXParseException for
 * anything else.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXParseException;

public class PreferredContactMethod1Code extends TextValue {

  private static final long serialVersionUID = 1L;

  /**
   * Values passed here are not checked against ALLOWED_VALUES; only endElement checks them, during
   * parsing.
   */
  public PreferredContactMethod1Code(String value) {
    super(value);
  }

  public PreferredContactMethod1Code() {
    super();
  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(5);
  static {
    ALLOWED_VALUES.add("CELL");
    ALLOWED_VALUES.add("FAXX");
    ALLOWED_VALUES.add("LETT");
    ALLOWED_VALUES.add("MAIL");
    ALLOWED_VALUES.add("PHON");
  }

  @Override
  protected void endElement(ElementParser parser) throws org.xml.sax.SAXException {
    super.endElement(parser);
      // The lookup is exact and case-sensitive, so "cell" fails. A null value also fails, because
      // HashSet.contains(null) is false for this set.
      if(!ALLOWED_VALUES.contains(value))
        throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
  }

}
