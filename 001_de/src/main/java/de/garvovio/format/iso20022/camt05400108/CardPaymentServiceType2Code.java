/*
 * Holds a text value that must be one of a fixed set of eleven codes. The static set is filled
 * once when the class loads, and endElement rejects any parsed value outside it by throwing a
 * SAXParseException at the parser's current location. A value passed to the String constructor is
 * not checked by this class, because the check runs only in endElement.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class CardPaymentServiceType2Code extends TextValue {
  private static final long serialVersionUID = 1L;

  public CardPaymentServiceType2Code(String value) {
    super(value);
  }

  public CardPaymentServiceType2Code() {
  }

  private static final HashSet<String> ALLOWED_VALUES;

  static {
    // The initial capacity equals the number of codes added below, and a new code needs only
    // another add call.
    ALLOWED_VALUES = new HashSet<String>(11);
    ALLOWED_VALUES.add("AGGR");
    ALLOWED_VALUES.add("DCCV");
    ALLOWED_VALUES.add("GRTT");
    ALLOWED_VALUES.add("INSP");
    ALLOWED_VALUES.add("LOYT");
    ALLOWED_VALUES.add("NRES");
    ALLOWED_VALUES.add("PUCO");
    ALLOWED_VALUES.add("RECP");
    ALLOWED_VALUES.add("SOAF");
    ALLOWED_VALUES.add("UNAF");
    ALLOWED_VALUES.add("VCAU");
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The base endElement runs first, and the check below then reads value.
    super.endElement(parser);

    // The lookup uses exact, case-sensitive String matching, so "AGGR" passes but "aggr" throws. A
    // null value is also rejected, because the set holds no null.
    if (!ALLOWED_VALUES.contains(value))
      throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
  }
}
