/*
 * Text code allowed up to 35 characters, far longer than the 4-character sibling codes, checked
 * when the element closes.
 */
package de.garvovio.format.iso20022.pain00100109;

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

  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // Inclusive bounds of 1 and 35. A 35-char value passes, a 36-char value fails the next line,
    // and an empty value fails here.
    if(value.length() < 1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
    if(value.length() > 35) throw new SAXParseException("Max length of 35 exeeded.", parser.getLocator());
  }

}
