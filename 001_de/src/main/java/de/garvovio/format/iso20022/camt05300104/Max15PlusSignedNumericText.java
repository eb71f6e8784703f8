package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * The pattern allows at most one leading '+' and never '-'. The sign is extra to the fifteen
 * digits, so "+123456789012345" is 16 characters long.
 */
public class Max15PlusSignedNumericText extends TextValue {
  private static final long serialVersionUID = 1L;

  public Max15PlusSignedNumericText(String value) {
    super(value);
  }

  public Max15PlusSignedNumericText() {}

  // define regex pattern:
  private static final Pattern PATTERN = Pattern.compile("[\\+]{0,1}[0-9]{1,15}");

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // all restrictions of base type have been set/checked
    // now declare the restrictions for this element:
    ((TextValue.TextParser) parser).checkPattern(PATTERN);
  }
}
