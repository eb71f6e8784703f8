package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * <p>XML min3max4numerictext data type.
A string with a minimum of 3 digits and a maximum of 4 digits, representing a numerical code.
- Pattern: [0-9]{3,4}
The data type corresponds to the xml built-in type string
 **/
public class Min3Max4NumericText extends TextValue {

  private static final long serialVersionUID = 1L;

  public Min3Max4NumericText(String value) {
    super(value);
  }
  
  public Min3Max4NumericText() {
  }

  /**
   * Three or four digits: "040" fits, "40" and "12345" do not.
   */
  private static final Pattern PATTERN = Pattern.compile("[0-9]{3,4}");

  @Override
protected void endElement(ElementParser parser) throws SAXException {
    // The parser is cast to TextParser; another parser type throws ClassCastException.
    super.endElement(parser);
    ((TextParser) parser).checkPattern(PATTERN);
  }
}
