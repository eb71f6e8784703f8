/*
 * A text element whose parsed value must be 1 to 140 characters long, checked when the element
 * ends.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * ACMT.014.001.02$Max140Text
 *
 */
public class Max140Text extends TextValue {


  private static final long serialVersionUID = 1L;


  public Max140Text(String value) {
    super(value);
  }

  public Max140Text() {}

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // String.length counts UTF-16 units, so an empty element fails here and 141 characters fails
    // the next check.
    if(this.value.length() < 1)
      throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
    if(this.value.length() > 140)
      throw new SAXParseException("Max length of 140 exeeded.", parser.getLocator());
  }
}
