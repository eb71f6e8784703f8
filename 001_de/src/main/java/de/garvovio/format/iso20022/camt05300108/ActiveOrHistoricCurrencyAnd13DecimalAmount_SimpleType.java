/*
 * Decimal element that accepts only non-negative values with at most 13 fraction digits and 18
 * digits overall. The checks run through the decimal parser once the element has ended.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * 
 * Non-negative amount with at most 13 fraction digits and 18 total digits.
 *
 */
public class ActiveOrHistoricCurrencyAnd13DecimalAmount_SimpleType extends DecimalElement {

  private static final long serialVersionUID = 1L;

  public ActiveOrHistoricCurrencyAnd13DecimalAmount_SimpleType(BigDecimal value) {
    super(value);
  }

  public ActiveOrHistoricCurrencyAnd13DecimalAmount_SimpleType() {
  }

  private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // Called after the superclass handling. For example, 0.00000000000001 has 14 fraction digits
    // and exceeds 13, and a value with 19 digits exceeds the total of 18.
    checkMinInclusive(MIN_INCLUSIVE);
    ((DecimalElement.DecimalElementParser)parser).limitFractionDigits(13);
    ((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
  }

}
