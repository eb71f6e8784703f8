/*
 * Text code whose value, once read, must be 1 to 5 characters long; otherwise parsing stops with a
 * SAXException.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;

public class ExternalClearingSystemIdentification1Code extends TextValue {
  private static final long serialVersionUID = 1L;

  public ExternalClearingSystemIdentification1Code(String value) {
    super(value);
  }

  public ExternalClearingSystemIdentification1Code() {
    super();
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // Example: an empty value fails the first check, while "ABCDEF" (6 characters) fails the
    // second; "ABCDE" passes.
    if (value.length() < 1) throw new SAXException("Min length of 1 undershoot.");
    if (value.length() > 5) throw new SAXException("Max length of 5 exeeded.");
  }

}
