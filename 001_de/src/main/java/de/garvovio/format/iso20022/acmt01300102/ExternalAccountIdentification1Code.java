/*
 * A text value for an external account identification code whose length is checked once the
 * element ends.
 */
package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalAccountIdentification1Code extends TextValue {

  private static final long serialVersionUID = 1L;

  public ExternalAccountIdentification1Code(String value) {
    super(value);
  }

  public ExternalAccountIdentification1Code() {
  }

  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // Runs after super.endElement. The accepted length is 1 to 4 characters: "ABCD" passes, while
    // a zero-length value or "ABCDE" throws a SAXParseException carrying the parser's locator.
    if (value.length() < 1) {
      throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
    }
    if (value.length() > 4) {
      throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
    }
  }
}
