/*
 * Text code element whose value must be 1 to 4 characters long once the base class has finished
 * the element. There is no fixed list of allowed values.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <li>This class extends TextValue.
 *
 */
public class ExternalAccountIdentification1Code extends TextValue {

  private static final long serialVersionUID = 1L;


  public ExternalAccountIdentification1Code(String value) {
    super(value);
  }

  public ExternalAccountIdentification1Code() {
  }


  /**
   * {@inheritDoc}
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // Length is counted in Java chars: "" fails this check, "ABCDE" fails the next one, and "ABCD"
    // passes both.
    if (value.length() < 1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
    if (value.length() > 4) throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
  }


}
