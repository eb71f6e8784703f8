/*
 * Restricts a text value to 18 fixed period codes: two halves, twelve months and four quarters.
 * The check runs when the element ends during parsing, after the base class has read the text. A
 * value passed to the String constructor is not checked, because only endElement tests it.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class TaxRecordPeriod1Code extends TextValue {

  private static final long serialVersionUID = 1L;

  public TaxRecordPeriod1Code(String value) {
    super(value);
  }

  public TaxRecordPeriod1Code() {
    super();
  }

  /**
   * Sized for 18 entries, the number of codes added below.
   */
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(18);
  static {
    ALLOWED_VALUES.add("HLF1");
    ALLOWED_VALUES.add("HLF2");
    ALLOWED_VALUES.add("MM01");
    ALLOWED_VALUES.add("MM02");
    ALLOWED_VALUES.add("MM03");
    ALLOWED_VALUES.add("MM04");
    ALLOWED_VALUES.add("MM05");
    ALLOWED_VALUES.add("MM06");
    ALLOWED_VALUES.add("MM07");
    ALLOWED_VALUES.add("MM08");
    ALLOWED_VALUES.add("MM09");
    ALLOWED_VALUES.add("MM10");
    ALLOWED_VALUES.add("MM11");
    ALLOWED_VALUES.add("MM12");
    ALLOWED_VALUES.add("QTR1");
    ALLOWED_VALUES.add("QTR2");
    ALLOWED_VALUES.add("QTR3");
    ALLOWED_VALUES.add("QTR4");
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The base call comes first so that this.value holds the parsed text before it is tested. For
    // example, MM13 is not in the set and raises a SAXParseException that carries the parser's
    // locator.
    super.endElement(parser);
    if (!ALLOWED_VALUES.contains(this.value)) {
      throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
    }
  }
}
