package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max350Text extends TextValue {
  
	private static final long serialVersionUID = 1L;
  
  public Max350Text(String value) {
    super(value);
  }

  public Max350Text() {
  }

  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // Bounds are inclusive: 1 to 350 characters pass. An empty value or 351 characters throws,
    // citing the parser's location.
    if (value.length() < 1) {
      throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
    }
    if (value.length() > 350) {
      throw new SAXParseException("Max length of 350 exeeded.", parser.getLocator());
    }
  }

}
