/*
 * A text value whose only accepted content is SEPA, checked when its element closes.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Code for the requested level of service of the electronic banking transfer.
 */
public class ServiceLevelSEPACode extends TextValue {

  private static final long serialVersionUID = 1L;

  public ServiceLevelSEPACode(String value) {
    super(value);
  }

  public ServiceLevelSEPACode() {}

  // (SEPA)
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
  static {
    ALLOWED_VALUES.add("SEPA");
  }

  /**
   * After the base handling, value must equal SEPA exactly; any other content, such as sepa, leads
   * to a SAXParseException with the parser's locator.
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    if (!ALLOWED_VALUES.contains(value)) {
      throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
    }
  }

}
