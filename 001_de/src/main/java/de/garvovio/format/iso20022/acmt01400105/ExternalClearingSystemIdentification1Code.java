/*
 * Text code checked at element end for a length of one to five characters, one more than the
 * four-character codes here; other lengths throw SAXParseException.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <p>Java class for ExternalClearingSystemIdentification1Code simple type</p>
 */
public class ExternalClearingSystemIdentification1Code extends TextValue {
  /**
   * serialVersionUID
   */
  private static final long serialVersionUID = 1L;

  public ExternalClearingSystemIdentification1Code(String value) {
    super(value);
  }

  public ExternalClearingSystemIdentification1Code() {
    // parser constructor
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The base class's end step precedes the checks on value.
    super.endElement(parser);
    // The range is inclusive, 1 to 5. A five-character value such as "ABCDE" passes, while six
    // characters fail the maximum check.
    if (value.length() < 1) {
      throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
    }
    if (value.length() > 5) {
      throw new SAXParseException("Max length of 5 exeeded.", parser.getLocator());
    }
  }
}
