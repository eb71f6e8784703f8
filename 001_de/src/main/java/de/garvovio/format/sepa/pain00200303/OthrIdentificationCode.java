/*
 * A text value that accepts only the code NOTPROVIDED, checked when the element closes during
 * parsing.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * OthrIdentificationCode
 */
public class OthrIdentificationCode extends TextValue {

  private static final long serialVersionUID = 1L;

  public OthrIdentificationCode(String value) {
    super(value);
  }

  public OthrIdentificationCode() {
  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);

  static {
    ALLOWED_VALUES.add("NOTPROVIDED");
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // super.endElement runs first so TextValue completes its own handling. The membership test is
    // case-sensitive, so "notprovided" fails and raises a SAXParseException located through the
    // parser.
    if (!ALLOWED_VALUES.contains(value)) {
      throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
    }
  }

}
