package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * <p>XML max15numerictext data type.
A numeric string with a minimumu of 1 digit and a maximum of 15 digits.
- Pattern: [0-9]{1,15}
The data type corresponds to XML built-in type string
 **/
public class Max15NumericText extends TextValue {

  private static final long serialVersionUID = 1L;

  public Max15NumericText(String value) {
    super(value);
  }
  
  public Max15NumericText() {
  }

  /**
   * One to 15 ASCII digits with no sign: "0" fits, "-5" and a 16-digit string do not.
   */
  private static final Pattern PATTERN = Pattern.compile("[0-9]{1,15}");

  @Override
protected void endElement(ElementParser parser) throws SAXException {
    // The parser is cast to TextParser; another parser type throws ClassCastException.
    super.endElement(parser);
    ((TextParser) parser).checkPattern(PATTERN);
  }
}
