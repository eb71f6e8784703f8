/*
 * Text value read from XML that throws a SAXException after the superclass finishes the element,
 * unless its text holds 1 to 70 characters.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Max70Text extends TextValue {
  private static final long serialVersionUID = 1L;

  public Max70Text(String value) {
    super(value);
  }

  public Max70Text() {
    super();
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // Checks the value that super.endElement completed; 70 characters pass and 71 fail.
    if (value.length() < 1) {
      throw new SAXException("Min length of 1 undershoot.");
    }
    if (value.length() > 70) {
      throw new SAXException("Max length of 70 exeeded.");
    }
  }
}
