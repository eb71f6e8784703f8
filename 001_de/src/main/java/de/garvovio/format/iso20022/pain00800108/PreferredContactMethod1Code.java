/*
 * Text value limited to five fixed codes; the set is checked when its element ends during parsing,
 * and anything outside it is rejected with a SAXParseException.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Preferred method used by the party to be contacted.
 */
public class PreferredContactMethod1Code extends TextValue {
  private static final long serialVersionUID = 1L;

  public PreferredContactMethod1Code(String v) {
    super(v);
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
  protected void endElement(ElementParser p) throws SAXException {
    super.endElement(p);
    // Matching is exact and case-sensitive: MAIL passes, but mail or a null value fails. The
    // locator passed to the exception ties the error to the input position.
    if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", p.getLocator());
  }
}
