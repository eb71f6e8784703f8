/*
 * A text code limited to 1 to 35 characters, checked once its element ends.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalLocalInstrument1Code extends TextValue {
  private static final long serialVersionUID = 1L;

  public ExternalLocalInstrument1Code(String value) {
    super(value);
  }

  public ExternalLocalInstrument1Code() {
    super();
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // An empty value fails here. A value of 35 characters passes, and one of 36 fails the next
    // check; each failure raises a SAXParseException.
    if (value.length() < 1) {
      throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
    }
    if (value.length() > 35) {
      throw new SAXParseException("Max length of 35 exeeded.", parser.getLocator());
    }
  }

}
