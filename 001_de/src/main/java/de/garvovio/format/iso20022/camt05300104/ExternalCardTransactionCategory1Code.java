package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies the category of a card transaction.
 */
public class ExternalCardTransactionCategory1Code extends TextValue {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the category with the given content.
   */
  public ExternalCardTransactionCategory1Code(String value) {
    super(value);
  }
  
  /**
   * Creates a category without setting a value.
   */
  public ExternalCardTransactionCategory1Code() {
  }
  
  /**
   * The category code is limited to 1 to 4 characters. The text is not compared with any code
   * list.
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // "" is rejected here, and "ABCDE" exceeds the maximum of 4.
    if (value.length() < 1) {
      throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
    }
    if (value.length() > 4) {
      throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
    }
  }
  
}
