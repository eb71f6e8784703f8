package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * <p>XML max3numerictext data type.
A string with a minimum of 1 character and a maximum of 3 characters.
- Pattern: [0-9]{1,3}
The data type corresponds to the xml built-in type string
 **/
public class Max3NumericText extends TextValue {

  private static final long serialVersionUID = 1L;

  public Max3NumericText(String value) {
    super(value);
  }
  
  public Max3NumericText() {
  }

  /**
   * One to three ASCII digits: "7" and "007" fit, "1000" and "-1" do not.
   */
  private static final Pattern PATTERN = Pattern.compile("[0-9]{1,3}");

  @Override
protected void endElement(ElementParser parser) throws SAXException {
    // The parser is cast to TextParser; another parser type throws ClassCastException.
    super.endElement(parser);
    ((TextParser) parser).checkPattern(PATTERN);
  }
}
