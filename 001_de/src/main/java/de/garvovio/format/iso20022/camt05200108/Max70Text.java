package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <p>XML max70text data type.
A character string with a minumum of one character and a maximum of 70 characters.
 **/
public class Max70Text extends TextValue {

  private static final long serialVersionUID = 1L;

  public Max70Text(String value) {
    super(value);
  }
  
  public Max70Text() {
  }

  @Override
protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // Counts UTF-16 chars, so an empty element fails here and a character outside the BMP counts
    // twice.
    if (value.length() < 1)
      throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
    // 70 chars pass, 71 throw.
    if (value.length() > 70)
      throw new SAXParseException("Max length of 70 exeeded.", parser.getLocator());
  }
}
