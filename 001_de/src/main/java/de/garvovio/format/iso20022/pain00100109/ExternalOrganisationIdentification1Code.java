/*
 * Text code whose length must be 1 to 4 characters, validated as the element ends.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalOrganisationIdentification1Code extends TextValue {

  private static final long serialVersionUID = 1L;

  public ExternalOrganisationIdentification1Code(String value) {
    super(value);
  }

  public ExternalOrganisationIdentification1Code() {

  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // Length is counted in Java chars after the superclass step. An empty value throws here, and
    // 'ABCDE' (5 chars) throws on the maximum.
    if(value.length() < 1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
    if(value.length() > 4) throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
  }

}
