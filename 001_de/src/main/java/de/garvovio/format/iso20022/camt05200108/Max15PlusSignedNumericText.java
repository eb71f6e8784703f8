package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * <p>XML max15plussignednumerictext data type.
A string representing a numeric quantity with an optional plus sign, with a minimum of 1 digit and a maximum of 15 digits.
- Pattern: [\+]{0,1}[0-9]{1,15}
The data type corresponds to the xml built-in type string
 **/
public class Max15PlusSignedNumericText extends TextValue {

  private static final long serialVersionUID = 1L;

  public Max15PlusSignedNumericText(String value) {
    super(value);
  }
  
  public Max15PlusSignedNumericText() {
  }

  /**
   * At most one leading plus, then 1 to 15 digits: "+42" and "42" fit, "-42" and a bare "+" do
   * not.
   */
  private static final Pattern PATTERN = Pattern.compile("[\\+]{0,1}[0-9]{1,15}");

  @Override
protected void endElement(ElementParser parser) throws SAXException {
    // The parser is cast to TextParser; another parser type throws ClassCastException.
    super.endElement(parser);
    ((TextParser) parser).checkPattern(PATTERN);
  }
}
