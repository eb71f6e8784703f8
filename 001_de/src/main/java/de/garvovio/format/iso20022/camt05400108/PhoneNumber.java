/*
 * Holds a telephone number as text and checks it against one fixed pattern when its element closes
 * during parsing.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class PhoneNumber extends TextValue {
  private static final long serialVersionUID = 1L;

  public PhoneNumber(String value) {
    super(value);
  }

  public PhoneNumber() {
  }

  /**
   * For example "+49-301234" matches, while "0049-301234" fails because it lacks the leading plus.
   */
  private static final Pattern PATTERN = Pattern
      .compile("\\+[0-9]{1,3}-[0-9()+\\-]{1,30}");

  /**
   * Validates the value as a telephone number: '+', 1-3 digits, '-', then
   * 1-30 digits, parentheses, '+' or '-'.
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    ((TextValue.TextParser) parser).checkPattern(PATTERN);
  }
}
