package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * The pattern admits one to five digits 0-9, such as "5" or "00012". Leading zeros count toward
 * the five.
 */
public class Max5NumericText extends TextValue {
  private static final long serialVersionUID = 1L;

  public Max5NumericText(String value) {
    super(value);
  }

  public Max5NumericText() {}

  // define regex pattern:
  private static final Pattern PATTERN = Pattern.compile("[0-9]{1,5}");

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // all restrictions of base type have been set/checked
    // now declare the restrictions for this element:
    ((TextValue.TextParser) parser).checkPattern(PATTERN);
  }
}
