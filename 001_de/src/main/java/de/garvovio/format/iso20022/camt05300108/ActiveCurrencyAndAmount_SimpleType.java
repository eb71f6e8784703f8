/*
 * Decimal element that rejects amounts below zero. Through the decimal parser, it limits values to
 * 5 fraction digits and 18 digits in total.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * 
 * Non-negative amount with at most 5 fraction digits and 18 total digits.
 *
 */
public class ActiveCurrencyAndAmount_SimpleType extends DecimalElement {

  private static final long serialVersionUID = 1L;

  public ActiveCurrencyAndAmount_SimpleType(BigDecimal value) {
    super(value);
  }

  public ActiveCurrencyAndAmount_SimpleType() {
  }

  private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The superclass handling runs first, and only then the range and digit checks. For example,
    // 12.345678 has 6 fraction digits, one more than the limit of 5.
    super.endElement(parser);
    checkMinInclusive(MIN_INCLUSIVE);
    ((DecimalElement.DecimalElementParser)parser).limitFractionDigits(5);
    ((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
  }

}
