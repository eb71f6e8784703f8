/*
 * Holds a text element value and checks it when the parser finishes the element. Any value outside
 * a fixed set of eighteen four-letter codes makes endElement throw a SAXException naming the
 * value. The set is filled once in the static block and is only read afterwards.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class PaymentCategoryPurpose1Code extends TextValue {
  private static final long serialVersionUID = 1L;

  public PaymentCategoryPurpose1Code(String value) {
    super(value);
  }

  public PaymentCategoryPurpose1Code() {
    super();
  }

  /**
   * Sized for the eighteen codes added below. Lookups use exact, case-sensitive matching, so
   * "cash" is rejected while "CASH" passes.
   */
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(18);

  static {
    ALLOWED_VALUES.add("CASH");
    ALLOWED_VALUES.add("CORT");
    ALLOWED_VALUES.add("DIVI");
    ALLOWED_VALUES.add("GOVT");
    ALLOWED_VALUES.add("HEDG");
    ALLOWED_VALUES.add("INTC");
    ALLOWED_VALUES.add("INTE");
    ALLOWED_VALUES.add("LOAN");
    ALLOWED_VALUES.add("PENS");
    ALLOWED_VALUES.add("SALA");
    ALLOWED_VALUES.add("SECU");
    ALLOWED_VALUES.add("SSBE");
    ALLOWED_VALUES.add("SUPP");
    ALLOWED_VALUES.add("TAXS");
    ALLOWED_VALUES.add("TRAD");
    ALLOWED_VALUES.add("TREA");
    ALLOWED_VALUES.add("VATX");
    ALLOWED_VALUES.add("WHLD");
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // A null value is rejected too, because no null was added to the set.
    if (!ALLOWED_VALUES.contains(this.value))
      throw new SAXException("Value '" + this.value + "' not allowed");
  }
}
