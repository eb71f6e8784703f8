/*
 * Phone number text value that is checked against a fixed pattern when its element ends during
 * parsing.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Collection of information that defines the phone number.
 */
public class PhoneNumber extends TextValue {
  private static final long serialVersionUID = 1L;

  public PhoneNumber(String v) {
    super(v);
  }

  public PhoneNumber() {
    super();
  }
  
  /**
   * Plus sign, one to three digits, a hyphen, then 1 to 30 digits, parentheses, plus signs or
   * hyphens; +49-30-1234567 fits, 49-301234 lacks the plus.
   */
  private static final Pattern PATTERN = Pattern.compile("\\+[0-9]{1,3}-[0-9()+\\-]{1,30}");
  
  @Override
  protected void endElement(ElementParser p) throws SAXException {
    super.endElement(p);
    ((TextValue.TextParser)p).checkPattern(PATTERN);
  }
}
