/*
 * Non-negative decimal amount: after the inherited end handling, the value must be at least 0 and
 * is limited to 5 fraction digits and 18 total digits.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount_SimpleType extends DecimalElement {
  private static final long serialVersionUID = 1L;

  public ActiveOrHistoricCurrencyAndAmount_SimpleType(final java.math.BigDecimal value) { super(value); }

  /**
   * Constructor for deserialization.
   */
  public ActiveOrHistoricCurrencyAndAmount_SimpleType() { }

  private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");
  @Override protected void endElement(final ElementParser parser) throws SAXException {
    super.endElement(parser);
    // Zero itself passes because the bound is inclusive, so 0.00 is accepted while -0.01 is
    // rejected.
    checkMinInclusive(MIN_INCLUSIVE);
    ((DecimalElement.DecimalElementParser) parser).limitFractionDigits(5);
    ((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
  }
}
