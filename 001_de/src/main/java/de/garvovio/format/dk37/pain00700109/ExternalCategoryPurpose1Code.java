/*
 * Text code that is checked after parsing to be 1 to 4 characters long, each violation raising a
 * SAXParseException.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalCategoryPurpose1Code extends TextValue {

  private static final long serialVersionUID = 1L;
  
  public ExternalCategoryPurpose1Code(String value) {
    super(value);
  }
  public ExternalCategoryPurpose1Code() {
    super();
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // Runs after super.endElement. An empty value fails here, and a five-character value such as
    // ABCDE fails the next test.
    if(value.length()<1)
      throw new SAXParseException("Min length of 1 undershoot.",parser.getLocator());
    if(value.length()>4)
      throw new SAXParseException("Max length of 4 exeeded.",parser.getLocator());
  }

}
