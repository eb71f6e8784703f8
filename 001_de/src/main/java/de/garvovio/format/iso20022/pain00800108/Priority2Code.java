/*
 * Priority text value that accepts only HIGH or NORM, checked when its element ends during
 * parsing.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 *  Specifies a pre-agreed priority of the transaction.
 */
public class Priority2Code extends TextValue {
  private static final long serialVersionUID = 1L;

  /**
   * Only endElement checks the value, so a string passed to this constructor is not tested here.
   */
  public Priority2Code(String v) {
    super(v);
  }

  public Priority2Code() {
    super();
  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);
  static {
    ALLOWED_VALUES.add("HIGH");
    ALLOWED_VALUES.add("NORM");
  }
    
  @Override
  protected void endElement(ElementParser p) throws SAXException {
    super.endElement(p);
    // NORM passes; LOW or norm fails with a SAXParseException that carries the parser's locator.
    if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", p.getLocator());
  }
}
