/*
 * A text value limited to six fixed codes, checked when its element ends during parsing.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class RemittanceLocationMethod2Code extends TextValue {

  private static final long serialVersionUID = 1L;

  /**
   * This constructor does not check the value against the set; only endElement does.
   */
  public RemittanceLocationMethod2Code(String value) {
    super(value);
  }

  public RemittanceLocationMethod2Code() {
    super();
  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
  static {
    ALLOWED_VALUES.add("EDIC");
    ALLOWED_VALUES.add("EMAL");
    ALLOWED_VALUES.add("FAXI");
    ALLOWED_VALUES.add("POST");
    ALLOWED_VALUES.add("SMSM");
    ALLOWED_VALUES.add("URID");
  };

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // super runs first, before the check reads value. The lookup is case-sensitive, so "EMAL"
    // passes while "emal" or "EMAIL" throws. A null value also throws, since the set holds no
    // null.
    super.endElement(parser);
    if (!ALLOWED_VALUES.contains(value)) {
      throw new SAXException("Value '" + value + "' not allowed");
    }
  }

}
