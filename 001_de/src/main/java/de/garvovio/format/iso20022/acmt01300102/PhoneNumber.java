package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/*
  e.g. +33-0123456789

  +[country code]-[phone number], 1 <= length of country code <= 3; 1 <= length of phone number <= 30
  allowed value range for country code: [0-9]
  allowed value range for phone number: [0-9()+-] 

  pattern="\+[0-9]{1,3}-[0-9()+\-]{1,30}"
 */
public class PhoneNumber extends TextValue {
  private static final long serialVersionUID = 1L;
 
  public PhoneNumber(String value) {
    super(value);
  }
  public PhoneNumber() {
    super();
  }

  /**
   * Matches "+49-(0)30123" or "+1-555-0100": a plus, 1 to 3 digits, a hyphen, then 1 to 30 of the
   * characters digits ( ) + -. "0049-123" has no leading plus and fails.
   */
  private static final Pattern PATTERN = Pattern.compile("\\+[0-9]{1,3}-[0-9()+\\-]{1,30}");
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    ((TextValue.TextParser)parser).checkPattern(PATTERN);
  }
}
