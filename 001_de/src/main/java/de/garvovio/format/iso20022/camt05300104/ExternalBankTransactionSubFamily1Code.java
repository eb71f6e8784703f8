package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Identifies the sub-family, in a coded form.
 */
public class ExternalBankTransactionSubFamily1Code extends TextValue {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the code with the given content.
   */
  public ExternalBankTransactionSubFamily1Code(String value) {
    super(value);
  }

  /**
   * Creates a code without setting a value.
   */
  public ExternalBankTransactionSubFamily1Code() {
  }

  /**
   * The sub-family code is limited to 1 to 4 characters. The text is not compared with any code
   * list.
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // An empty element fails here, and five characters such as "ABCDE" fail below.
    if (value.length() < 1) {
      throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
    }
    if (value.length() > 4) {
      throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
    }
  }

}
