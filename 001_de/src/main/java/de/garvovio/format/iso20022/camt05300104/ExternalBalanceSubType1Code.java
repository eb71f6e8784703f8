package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies an external balance sub-type code.
 */
public class ExternalBalanceSubType1Code extends TextValue {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the code with the given content.
   */
  public ExternalBalanceSubType1Code(String value) {
    super(value);
  }
  
  /**
   * Creates a code without setting a value.
   */
  public ExternalBalanceSubType1Code() {
  }
  
  /**
   * Only the length is checked. Any text of 1 to 4 characters is accepted, with no code list.
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // Empty text fails the minimum, and "ABCDE" fails the maximum of 4.
    if (value.length() < 1) {
      throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
    }
    if (value.length() > 4) {
      throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
    }
  }
  
}
