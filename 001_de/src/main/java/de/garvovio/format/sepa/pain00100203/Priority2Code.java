/*
 * A text value limited to the priority codes HIGH and NORM, checked when its element closes.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies the level of priority for the transaction
 */
public class Priority2Code extends TextValue {

  private static final long serialVersionUID = 1L;

  public Priority2Code(String value) {
    super(value);
  }

  public Priority2Code() {}

  // (HIGH|NORM)
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);
  static {
    ALLOWED_VALUES.add("HIGH");
    ALLOWED_VALUES.add("NORM");
  }

  /**
   * Runs the base text handling first, then looks value up in the set. The match is exact, so NORM
   * passes while norm or LOW throws a SAXParseException that carries the parser's current
   * location.
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    if (!ALLOWED_VALUES.contains(value)) {
      throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
    }
  }

}
