/*
 * Text value that runs super.endElement first and then passes PATTERN to checkPattern on the
 * parser, cast to TextValue.TextParser.
 */
package de.garvovio.format.iso20022.acmt01700104;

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
   * The pattern is '+', then 1 to 3 digits, then '-', then 1 to 30 digits, '(', ')', '+' or '-'.
   * For example, +49-30(12)345 fits.
   */
  private static final Pattern PATTERN = Pattern.compile("\\+[0-9]{1,3}-[0-9()+\\-]{1,30}");

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    ((TextValue.TextParser) parser).checkPattern(PATTERN);
  }
}
