/*
 * A text value limited to six method codes, validated when the element closes.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class RemittanceLocationMethod2Code extends TextValue {
  private static final long serialVersionUID = 1L;
  public RemittanceLocationMethod2Code(String value) {
    super(value);
  }
  public RemittanceLocationMethod2Code() {
  }

  /**
   * Sized for its six entries and filled once in the static block.
   */
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
  static {
    ALLOWED_VALUES.add("EDIC");
    ALLOWED_VALUES.add("EMAL");
    ALLOWED_VALUES.add("FAXI");
    ALLOWED_VALUES.add("POST");
    ALLOWED_VALUES.add("SMSM");
    ALLOWED_VALUES.add("URID");
  }
  @Override
  protected void endElement(ElementParser elementParser) throws SAXException {
    // The inherited handling runs first, then value is checked. A value outside the set, such as
    // 'MAIL', fails with a SAXParseException that carries the parser's locator. Matching is
    // case-sensitive, so 'emal' also fails.
    super.endElement(elementParser);
    if (!ALLOWED_VALUES.contains(value)) {
      throw new SAXParseException("Value '" + value + "' not allowed", elementParser.getLocator());
    }
  }
}
