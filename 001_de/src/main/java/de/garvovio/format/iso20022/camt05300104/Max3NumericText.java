package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * The pattern admits one to three digits 0-9, such as "7", "042" or "999". Leading zeros count
 * toward the three.
 */
public class Max3NumericText extends TextValue {
  private static final long serialVersionUID = 1L;

  public Max3NumericText(String value) {
    super(value);
  }

  public Max3NumericText() {}

  // define regex pattern:
  private static final Pattern PATTERN = Pattern.compile("[0-9]{1,3}");

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // all restrictions of base type have been set/checked
    // now declare the restrictions for this element:
    ((TextValue.TextParser) parser).checkPattern(PATTERN);
  }
}
