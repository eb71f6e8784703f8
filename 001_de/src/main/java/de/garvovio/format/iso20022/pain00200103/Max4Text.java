/*
 * Text value type that accepts 1 to 4 characters and reports violations as SAXParseException tied
 * to the parser's locator.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max4Text extends TextValue {
  
	private static final long serialVersionUID = 1L;
  
  public Max4Text(String value) {
    super(value);
  }

  public Max4Text() {
  }

  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    if (value.length() < 1) {
      throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
    }
    // Example: "ABCD" passes, "ABCDE" throws; since the exception subclasses SAXException, a
    // SAXException handler still catches it.
    if (value.length() > 4) {
      throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
    }
  }

}
