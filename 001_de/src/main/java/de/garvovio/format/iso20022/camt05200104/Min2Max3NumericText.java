package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * <p>XML min2max3numerictext data type.
A string with a minimum of 2 digits and a maximum of 3 digits
- Pattern: [0-9]{2,3}
The data type corresponds to the xml built-in type string
 **/
public class Min2Max3NumericText extends TextValue {

  private static final long serialVersionUID = 1L;

  public Min2Max3NumericText(String value) {
    super(value);
  }
  
  public Min2Max3NumericText() {
  }

  /**
   * Two or three digits: "07" fits, "7" and "1234" do not, so a leading zero matters.
   */
  private static final Pattern PATTERN = Pattern.compile("[0-9]{2,3}");

  @Override
protected void endElement(ElementParser parser) throws SAXException {
    // The parser is cast to TextParser; another parser type throws ClassCastException.
    super.endElement(parser);
    ((TextParser) parser).checkPattern(PATTERN);
  }
}
