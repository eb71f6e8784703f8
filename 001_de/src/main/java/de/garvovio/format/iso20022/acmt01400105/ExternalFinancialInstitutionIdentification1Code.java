/*
 * Text code that, when its element ends, accepts only values of one to four characters and
 * otherwise throws a SAXParseException carrying the parser's locator.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <p>Java class for ExternalFinancialInstitutionIdentification1Code simple type</p>
 */
public class ExternalFinancialInstitutionIdentification1Code extends TextValue {
  /**
   * serialVersionUID
   */
  private static final long serialVersionUID = 1L;

  public ExternalFinancialInstitutionIdentification1Code(String value) {
    super(value);
  }

  public ExternalFinancialInstitutionIdentification1Code() {
    // parser constructor
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // value is examined only after the base class's end handling has run.
    super.endElement(parser);
    // Bounds are inclusive: "A" and "ABCD" pass, an empty value breaks the minimum, and "ABCDE"
    // breaks the maximum of 4.
    if (value.length() < 1) {
      throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
    }
    if (value.length() > 4) {
      throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
    }
  }
}
