/*
 * Text code that must be one of four fixed values, checked once its element ends.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class Authorisation1Code extends TextValue {

  private static final long serialVersionUID = 1L;

  public Authorisation1Code(String value) {
    super(value);
  }

  public Authorisation1Code() {
  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);

  static {
    ALLOWED_VALUES.add("AUTH");
    ALLOWED_VALUES.add("FDET");
    ALLOWED_VALUES.add("FSUM");
    ALLOWED_VALUES.add("ILEV");
  }

  @Override
  protected void endElement( ElementParser parser ) throws SAXException {
    super.endElement(parser);
    // Case-sensitive exact lookup: "AUTH" passes, "auth" raises a SAXException naming the value,
    // and a null value throws too.
    if(!ALLOWED_VALUES.contains(value)) throw new SAXException("Value '" + value + "' not allowed");
  }
}
