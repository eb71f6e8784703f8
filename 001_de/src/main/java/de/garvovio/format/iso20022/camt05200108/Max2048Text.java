package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <p>XML max2048text data type.
A character string with a minumum of one character and a maximum of 2048 characters.
 **/
public class Max2048Text extends TextValue {

  private static final long serialVersionUID = 1L;

  public Max2048Text(String value) {
    super(value);
  }
  
  public Max2048Text() {
  }

  @Override
protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // Counts UTF-16 chars, so an empty element fails here and a character outside the BMP counts
    // twice.
    if (value.length() < 1)
      throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
    // 2048 chars pass, 2049 throw.
    if (value.length() > 2048)
      throw new SAXParseException("Max length of 2048 exeeded.", parser.getLocator());
  }
}
