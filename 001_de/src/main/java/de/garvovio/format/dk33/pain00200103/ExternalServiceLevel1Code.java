/*
 * A text code limited to 1 to 4 characters, validated when the element ends.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalServiceLevel1Code extends TextValue {
  private static final long serialVersionUID = 1L;

  public ExternalServiceLevel1Code(String value) {
    super(value);
  }

  public ExternalServiceLevel1Code() {
    super();
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // Length 0 fails here and length 5 fails below. Lengths 1 through 4 pass without error.
    if (value.length() < 1) {
      throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
    }
    if (value.length() > 4) {
      throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
    }
  }

}
