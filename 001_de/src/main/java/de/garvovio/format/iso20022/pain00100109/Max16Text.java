/*
 * Text element whose value must be 1 to 16 characters by String.length, checked after the
 * inherited endElement. An empty string fails the minimum and 17 characters fail the maximum.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max16Text extends TextValue {
  
	private static final long serialVersionUID = 1L;
  
  public Max16Text(String value) {
    super(value);
  }

  public Max16Text() {
  }

  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    if (value.length() < 1) {
      throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
    }
    if (value.length() > 16) {
      throw new SAXParseException("Max length of 16 exeeded.", parser.getLocator());
    }
  }

}
