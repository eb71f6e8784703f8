/*
 * Text code whose only accepted value is CARD. After the base class reads the text, anything else
 * ends parsing with a SAXException quoting it.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class ExternalLocalInstrument1CodeBG extends TextValue {
  private static final long serialVersionUID = 1L;

  public ExternalLocalInstrument1CodeBG(String value) {
    super(value);
  }

  public ExternalLocalInstrument1CodeBG() {
    super();
  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(1);
  static {
    ALLOWED_VALUES.add("CARD");
   }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // The check is exact and case-sensitive, so "card" is rejected.
    if (!ALLOWED_VALUES.contains(value)) throw new SAXException("Value '"  + value + "' not allowed");
  }

}
