/*
 * Text element whose value, once read, is checked against PATTERN. The pattern is a plus, a 1–3
 * digit prefix, a hyphen, then 1–30 digits, parentheses, plus or hyphen signs.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class PhoneNumber extends TextValue {
    
  private static final long serialVersionUID = 1L;

  public PhoneNumber(String value) {
    super(value);
  }

  public PhoneNumber() {
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    ((TextValue.TextParser)parser).checkPattern(PATTERN);
  }

  /**
   * For example, +49-30(123)45 fits, and 0049-3012345 fails because it has no leading plus.
   */
  private static final Pattern PATTERN = Pattern.compile("\\+[0-9]{1,3}-[0-9()+\\-]{1,30}");

}
