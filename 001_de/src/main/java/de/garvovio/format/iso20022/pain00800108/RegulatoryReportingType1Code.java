/*
 * A text value restricted to a fixed set of three codes, checked once the element's text is
 * complete.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class RegulatoryReportingType1Code extends TextValue {
  private static final long serialVersionUID = 1L;
  public RegulatoryReportingType1Code(String value) {
    super(value);
  }
  public RegulatoryReportingType1Code() {
  }

  /**
   * Filled once by the static block; endElement only reads it.
   */
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);
  static {
    ALLOWED_VALUES.add("BOTH");
    ALLOWED_VALUES.add("CRED");
    ALLOWED_VALUES.add("DEBT");
  }
  @Override
  protected void endElement(ElementParser elementParser) throws SAXException {
    // The inherited handling runs before the check, which reads value. Matching is exact and
    // case-sensitive, so 'both' or 'XYZ' raises a SAXParseException that carries the parser's
    // locator.
    super.endElement(elementParser);
    if (!ALLOWED_VALUES.contains(value)) {
      throw new SAXParseException("Value '" + value + "' not allowed", elementParser.getLocator());
    }
  }
}
