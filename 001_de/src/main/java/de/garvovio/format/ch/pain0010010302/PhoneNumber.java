/*
 * A phone number as text, checked against a fixed pattern once its content has been read.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class PhoneNumber extends TextValue {

  private static final long serialVersionUID = 1L;

  public PhoneNumber(String value) { super(value); }
  public PhoneNumber() { super(); }

  // "+" country code, "-", then the number
  private static final Pattern PATTERN = Pattern.compile("\\+[0-9]{1,3}-[0-9()+\\-]{1,30}");

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The base handling runs first so the collected text is in place before the pattern test. For
    // example, "+41-44-1234567" passes, while "0041441234567" fails because it has no leading plus
    // and no dash after the country code.
    super.endElement(parser);
    ((TextValue.TextParser) parser).checkPattern(PATTERN);
  }

}
