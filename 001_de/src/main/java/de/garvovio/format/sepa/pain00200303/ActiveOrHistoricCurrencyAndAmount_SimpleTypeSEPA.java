/*
 * Validates parsed decimal amounts after the base class has finished the element. The value must
 * lie between 0.01 and 999999999.99, with at most two fraction digits and eleven digits in total.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA extends DecimalElement {

  private static final long serialVersionUID = 1L;

  public ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA(BigDecimal value) {
    super(value);
  }

  public ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA() {
  }

  private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0.01");
  private static final BigDecimal MAX_INCLUSIVE = new BigDecimal("999999999.99");

  @Override
  protected void endElement(ElementParser ep) throws SAXException {
    super.endElement(ep);

    // The bounds fit the digit limits: 999999999.99 has nine integer digits and two fraction
    // digits, eleven in all. A value of 12.345 is in range but breaks the two-digit fraction
    // limit.
    checkMinInclusive(MIN_INCLUSIVE);
    checkMaxInclusive(MAX_INCLUSIVE);
    ((DecimalElement.DecimalElementParser) ep).limitFractionDigits(2);
    ((DecimalElement.DecimalElementParser) ep).limitTotalDigits(11);
  }
}
