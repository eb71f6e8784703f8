/*
 * Text element whose length, counted by String.length, must be from 1 to 16. Base text handling
 * runs first, and a violation throws a SAXParseException at the parser's location; 16 characters
 * pass and 17 fail.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max16Text extends TextValue {
  private static final long serialVersionUID = 1L;

  public Max16Text(String value) {
    super(value);
  }

  public Max16Text() {}

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // all restrictions of base type have been set/checked
    // now declare the restrictions for this element:
    if(this.value.length() < 1) {
      // An empty value fails here, before the maximum is checked.
      throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
    }
    // Exactly 16 characters are still accepted; the test is strictly greater than.
    if(this.value.length() > 16) {
      throw new SAXParseException("Max length of 16 exeeded.", parser.getLocator());
    }
  }
}
