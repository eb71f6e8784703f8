/*
 * Decimal element whose value must be at least 0, with no more than 5 fraction digits and 18
 * digits in total. For example, 12.345678 has 6 fraction digits and exceeds the limit of 5.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ImpliedCurrencyAndAmount extends DecimalElement {
  private static final long serialVersionUID = 1L;

  public ImpliedCurrencyAndAmount(BigDecimal value) {
    super(value);
  }

  public ImpliedCurrencyAndAmount() {}

  // declare restrictions:
  private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Runs the base decimal handling first, so the value exists before the minimum and digit
    // limits here are applied to it.
    super.endElement(parser);
    // all restrictions of base type have been set/checked
    // now declare the restrictions for this element:
    this.checkMinInclusive(MIN_INCLUSIVE);
    ((DecimalElement.DecimalElementParser) parser).limitFractionDigits(5);
    ((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
  }
}
