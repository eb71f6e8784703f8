package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies the origin of the specific identification.
 */
public class ExternalAccountIdentification1Code extends TextValue {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the code with the given content.
   */
  public ExternalAccountIdentification1Code(String value) {
    super(value);
  }
  
  /**
   * Creates a code without setting a value.
   */
  public ExternalAccountIdentification1Code() {
  }
  
  /**
   * Only the length is checked, not membership in any code list, so any 1 to 4 characters pass.
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // An empty element fails here, and so does five characters such as "ABCDE".
    if (value.length() < 1) {
      throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
    }
    if (value.length() > 4) {
      throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
    }
  }
  
}
