/*
 * Text code whose value, once read by the base class, must be 1 to 4 characters long; otherwise
 * parsing stops with a SAXException.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;

public class ExternalFinancialInstitutionIdentification1Code extends TextValue {
  private static final long serialVersionUID = 1L;

  public ExternalFinancialInstitutionIdentification1Code(String value) {
    super(value);
  }

  public ExternalFinancialInstitutionIdentification1Code() {
    super();
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // Example: an empty value fails the first check, while "ABCDE" (5 characters) fails the
    // second.
    if (value.length() < 1) throw new SAXException("Min length of 1 undershoot.");
    if (value.length() > 4) throw new SAXException("Max length of 4 exeeded.");
  }

}
