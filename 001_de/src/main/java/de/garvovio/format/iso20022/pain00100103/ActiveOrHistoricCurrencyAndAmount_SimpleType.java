/*
 * Checks a decimal amount when its element ends: not below zero, at most 5 fraction digits and at
 * most 18 digits in all.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount_SimpleType extends DecimalElement {

  private static final long serialVersionUID = 1L;

  public ActiveOrHistoricCurrencyAndAmount_SimpleType(BigDecimal value) {
    super(value);
  }

  public ActiveOrHistoricCurrencyAndAmount_SimpleType() {
  }

  private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

  @Override
  protected void endElement( ElementParser parser ) throws SAXException {
    super.endElement(parser);
    // Example: 12.345678 has 6 fraction digits, one over the limit, and -1 lies below the zero
    // minimum. The casts below need a DecimalElementParser, otherwise they throw
    // ClassCastException.
    checkMinInclusive(MIN_INCLUSIVE);
    ((DecimalElement.DecimalElementParser) parser).limitFractionDigits(5);
    ((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
  }
}
