/*
 * Text value accepted only if it equals one of three fixed rate-type codes, checked after the text
 * is read.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExchangeRateType1Code extends TextValue {

  private static final long serialVersionUID = 1L;

  public ExchangeRateType1Code(String value) {
    super(value);
  }

  public ExchangeRateType1Code() {

  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);
  static {
    ALLOWED_VALUES.add ("AGRD");
    ALLOWED_VALUES.add ("SALE");
    ALLOWED_VALUES.add ("SPOT");
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The superclass step runs before the test. Comparison is exact, so a lowercase 'spot' fails
    // with a SAXParseException at the parser's location.
    super.endElement(parser);
    if(!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
  }

}
