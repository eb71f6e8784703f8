package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * <p>XML leiidentifier data type.
Specifies the format of a string that represents a Legal Entity Identifier.
- Pattern: [A-Z0-9]{18,18}[0-9]{2,2}
The data type corresponds to the xml built-in type string
*/
public class LEIIdentifier extends TextValue {

  private static final long serialVersionUID = 1L;

  public LEIIdentifier(String value) {
    super(value);
  }
  
  public LEIIdentifier() {
  }

  /**
   * Exactly 20 characters: 18 uppercase letters or digits, then two digits. Lowercase letters, or
   * a letter in the last two places, are rejected.
   */
  private static final Pattern PATTERN = Pattern.compile("[A-Z0-9]{18,18}[0-9]{2,2}");

  @Override
protected void endElement(ElementParser parser) throws SAXException {
    // The parser is cast to TextParser, so another parser type throws ClassCastException.
    super.endElement(parser);
    ((TextParser) parser).checkPattern(PATTERN);
  }
}
