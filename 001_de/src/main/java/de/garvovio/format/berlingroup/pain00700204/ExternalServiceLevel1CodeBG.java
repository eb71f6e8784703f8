/*
 * Text code whose only accepted value is SEPA. After the base class reads the text, anything else
 * ends parsing with a SAXException quoting it.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class ExternalServiceLevel1CodeBG extends TextValue {
  private static final long serialVersionUID = 1L;

  public ExternalServiceLevel1CodeBG(String value) {
    super(value);
  }

  public ExternalServiceLevel1CodeBG() {
    super();
  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(1);
  static {
    ALLOWED_VALUES.add("SEPA");
   }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // The check is exact and case-sensitive, so "sepa" is rejected.
    if (!ALLOWED_VALUES.contains(value)) throw new SAXException("Value '"  + value + "' not allowed");
  }

}
