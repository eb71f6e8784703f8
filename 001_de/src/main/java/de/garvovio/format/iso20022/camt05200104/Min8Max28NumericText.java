package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * <p>XML min8max28numerictext data type.
A string representing an identifier as a sequence of digits, with a minimum of 8 digits and a maximum of 28 digits.
- Pattern: [0-9]{8,28}
The data type corresponds to the xml built-in type string
 **/
public class Min8Max28NumericText extends TextValue {

  private static final long serialVersionUID = 1L;

  public Min8Max28NumericText(String value) {
    super(value);
  }
  
  public Min8Max28NumericText() {
  }

  /**
   * Eight to 28 digits: "12345678" fits, seven digits do not; kept as text, so 28 digits never
   * overflow a number type.
   */
  private static final Pattern PATTERN = Pattern.compile("[0-9]{8,28}");

  @Override
protected void endElement(ElementParser parser) throws SAXException {
    // The parser is cast to TextParser; another parser type throws ClassCastException.
    super.endElement(parser);
    ((TextParser) parser).checkPattern(PATTERN);
  }
}
