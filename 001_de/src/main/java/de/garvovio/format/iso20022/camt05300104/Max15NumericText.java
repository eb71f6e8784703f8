package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * The pattern admits one to fifteen digits 0-9, with no sign, point or space. Leading zeros count
 * toward the fifteen, as in "000000000000042".
 */
public class Max15NumericText extends TextValue {
  private static final long serialVersionUID = 1L;

  public Max15NumericText(String value) {
    super(value);
  }

  public Max15NumericText() {}

  // define regex pattern:
  private static final Pattern PATTERN = Pattern.compile("[0-9]{1,15}");

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // all restrictions of base type have been set/checked
    // now declare the restrictions for this element:
    ((TextValue.TextParser) parser).checkPattern(PATTERN);
  }
}
