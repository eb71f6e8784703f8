/*
 * Text value limited to three codes. Once the inherited end-of-element step has run, the parsed
 * value must be in ALLOWED_VALUES, or parsing fails with a SAXParseException carrying the parser's
 * location.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXParseException;

public class PriceValueType1Code extends TextValue {

  private static final long serialVersionUID = 1L;

  /**
   * Values given here bypass the check, which runs only in endElement while parsing.
   */
  public PriceValueType1Code(String value) {
    super(value);
  }

  public PriceValueType1Code() {
    super();
  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);
  static {
    ALLOWED_VALUES.add("DISC");
    ALLOWED_VALUES.add("PARV");
    ALLOWED_VALUES.add("PREM");
  }

  @Override
  protected void endElement(ElementParser parser) throws org.xml.sax.SAXException {
    super.endElement(parser);
      if(!ALLOWED_VALUES.contains(value))
        throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
  }

}
