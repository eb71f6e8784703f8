package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * <p>XML max5numerictext data type.
A string with a minimum of 1 character and a maximum of 5 characters.
- Pattern: [0-9]{1,5}
The data type corresponds to the xml built-in type string
 **/
public class Max5NumericText extends TextValue {

  private static final long serialVersionUID = 1L;

  public Max5NumericText(String value) {
    super(value);
  }
  
  public Max5NumericText() {
  }

  /**
   * One to five ASCII digits: "12345" fits, "123456" and "-1" do not.
   */
  private static final Pattern PATTERN = Pattern.compile("[0-9]{1,5}");

  @Override
protected void endElement(ElementParser parser) throws SAXException {
    // The parser is cast to TextParser; another parser type throws ClassCastException.
    super.endElement(parser);
    ((TextParser) parser).checkPattern(PATTERN);
  }
}
