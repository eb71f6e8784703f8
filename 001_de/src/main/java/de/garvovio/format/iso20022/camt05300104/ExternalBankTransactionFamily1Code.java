package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Identifies the family, in a coded form.
 */
public class ExternalBankTransactionFamily1Code extends TextValue {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the code with the given content.
   */
  public ExternalBankTransactionFamily1Code(String value) {
    super(value);
  }
  
  /**
   * Creates a code without setting a value.
   */
  public ExternalBankTransactionFamily1Code() {
  }
  
  /**
   * The family code is limited to 1 to 4 characters, with no check against a list of known codes.
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // "" is rejected here, and a five-character value at the next check.
    if (value.length() < 1) {
      throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
    }
    if (value.length() > 4) {
      throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
    }
  }
  
}
