/*
 * A text element that must match an optional plus sign followed by 1 to 15 decimal digits.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * ACMT.014.001.02$Max15PlusSignedNumericText
 * 
 */
public class Max15PlusSignedNumericText extends TextValue {


  private static final long serialVersionUID = 1L;


  public Max15PlusSignedNumericText(String value) {
    super(value);
  }

  public Max15PlusSignedNumericText() {}

  /**
   * For example, "+0042" and "123" fit the pattern, while "-5", "+" and a 16-digit run do not.
   */
  private static final Pattern PATTERN = Pattern.compile("[\\+]{0,1}[0-9]{1,15}");

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    ((TextValue.TextParser) parser).checkPattern(PATTERN);
  }
}
