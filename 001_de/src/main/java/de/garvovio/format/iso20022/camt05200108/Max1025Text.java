package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <p>XML max1025text data type.
A character string with a minumum of one character and a maximum of 1025 characters.
 **/
public class Max1025Text extends TextValue {

  private static final long serialVersionUID = 1L;

  public Max1025Text(String value) {
    super(value);
  }
  
  public Max1025Text() {
  }

  @Override
protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // Counts UTF-16 chars, so an empty element fails here and a character outside the BMP counts
    // twice.
    if (value.length() < 1)
      throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
    // 1025 chars pass, 1026 throw.
    if (value.length() > 1025)
      throw new SAXParseException("Max length of 1025 exeeded.", parser.getLocator());
  }
}
