/*
 * Text code restricted to a fixed set of six category purpose values; any other value makes
 * parsing fail with a SAXException that quotes the value.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class ExternalCategoryPurpose1CodeBG extends TextValue {
  private static final long serialVersionUID = 1L;

  public ExternalCategoryPurpose1CodeBG(String value) {
    super(value);
  }

  public ExternalCategoryPurpose1CodeBG() {
    super();
  }

  /**
   * Lookup is exact and case-sensitive, so "CCRD" passes but "ccrd" or " CCRD" does not.
   */
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(6);
  static {
    ALLOWED_VALUES.add("CBLK");
    ALLOWED_VALUES.add("CCRD");
    ALLOWED_VALUES.add("DCRD");
    ALLOWED_VALUES.add("FCOL");
    ALLOWED_VALUES.add("ICCP");
    ALLOWED_VALUES.add("IDCP");
   }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    if (!ALLOWED_VALUES.contains(value)) throw new SAXException("Value '"  + value + "' not allowed");
  }

}
