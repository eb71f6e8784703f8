/*
 * Decimal amount that, when its closing tag is read, is checked against an inclusive minimum of 0,
 * at most 5 fraction digits and at most 18 digits in total.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 Schema: camt.029.001.06
*/
public class ActiveOrHistoricCurrencyAndAmount_SimpleType extends DecimalElement {
  private static final long serialVersionUID = 1L;

  public ActiveOrHistoricCurrencyAndAmount_SimpleType(BigDecimal value) {
    super(value);
  }

  public ActiveOrHistoricCurrencyAndAmount_SimpleType() {}

  private final static BigDecimal MIN_INCLUSIVE = new BigDecimal("0");
  protected void endElement(ElementParser val) throws SAXException {
    // The base parsing runs first so the value exists before the checks; for example, 1234.56789
    // passes, while -0.01 fails the minimum and 1.123456 exceeds five fraction digits.
    super.endElement(val);
    checkMinInclusive(MIN_INCLUSIVE);
    ((DecimalElement.DecimalElementParser) val).limitFractionDigits(5);
    ((DecimalElement.DecimalElementParser) val).limitTotalDigits(18);
  }
}
