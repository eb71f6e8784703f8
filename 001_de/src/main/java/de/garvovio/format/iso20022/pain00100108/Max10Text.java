/*
 * Text element that accepts 1 to 10 characters, so an 11-character value fails. The length is
 * checked at the closing tag after the base class has read the value. A failure is a
 * SAXParseException that carries the parser's locator.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max10Text extends TextValue {
  
	private static final long serialVersionUID = 1L;
  
  public Max10Text(String value) {
    super(value);
  }

  public Max10Text() {
  }

  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    if (value.length() < 1) {
      throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
    }
    if (value.length() > 10) {
      throw new SAXParseException("Max length of 10 exeeded.", parser.getLocator());
    }
  }

}
