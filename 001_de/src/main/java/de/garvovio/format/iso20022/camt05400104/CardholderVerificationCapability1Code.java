/*
 * Code element whose text must be one of twelve fixed four-letter codes. The check runs when the
 * element closes during parsing; values built with the String constructor are not checked here.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class CardholderVerificationCapability1Code extends TextValue {
  private static final long serialVersionUID = 1L;

  public CardholderVerificationCapability1Code(String value) {
    super(value);
  }

  public CardholderVerificationCapability1Code() {
  }

  private static final HashSet<String> ALLOWED_VALUES;

  static {
    ALLOWED_VALUES = new HashSet<String>(12);
    ALLOWED_VALUES.add("APKI");
    ALLOWED_VALUES.add("CHDT");
    ALLOWED_VALUES.add("FBIG");
    ALLOWED_VALUES.add("FBIO");
    ALLOWED_VALUES.add("FCPN");
    ALLOWED_VALUES.add("FDSG");
    ALLOWED_VALUES.add("FEPN");
    ALLOWED_VALUES.add("MNSG");
    ALLOWED_VALUES.add("MNVR");
    ALLOWED_VALUES.add("NPIN");
    ALLOWED_VALUES.add("PKIS");
    ALLOWED_VALUES.add("SCEC");
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);

    // The base handling runs first. Then any value not in the set, including a null value or a
    // different case such as 'apki', raises SAXParseException at the parser's locator.
    if (!ALLOWED_VALUES.contains(value))
      throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
  }
}
