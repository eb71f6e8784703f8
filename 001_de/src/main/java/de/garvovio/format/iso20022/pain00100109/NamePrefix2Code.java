/*
 * Text element limited to five fixed prefix codes, validated as parsing of the element ends.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class NamePrefix2Code extends TextValue {
  
	private static final long serialVersionUID = 1L;
  
  public NamePrefix2Code(String value) {
    super(value);
  }

  public NamePrefix2Code() {
  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(5);

  static {
    ALLOWED_VALUES.add("DOCT");
    ALLOWED_VALUES.add("MADM");
    ALLOWED_VALUES.add("MIKS");
    ALLOWED_VALUES.add("MISS");
    ALLOWED_VALUES.add("MIST");
  }
  
  /**
   * The set lookup is exact: lower-case or padded forms such as "doct" or "MISS " are refused. A
   * null value is refused too, and the thrown message quotes whatever value was read.
   */
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    if (!ALLOWED_VALUES.contains(value)) {
      throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
    }
  }

}
