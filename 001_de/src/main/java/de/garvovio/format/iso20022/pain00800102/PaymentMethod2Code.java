/*
 * Text value for a payment-method code that is checked when its element ends against a fixed set
 * holding only "DD". Any other value raises a SAXException.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class PaymentMethod2Code extends TextValue {
  private static final long serialVersionUID = 1L;

  public PaymentMethod2Code(String value) {
    super(value);
  }

  public PaymentMethod2Code() {
    super();
  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);

  static {
    ALLOWED_VALUES.add("DD");
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The base end handling runs first, so value is filled before the check. The match is exact,
    // so "dd" is rejected, and so is a null value.
    super.endElement(parser);
    if (!ALLOWED_VALUES.contains(this.value))
      throw new SAXException("Value '" + this.value + "' not allowed");
  }
}
