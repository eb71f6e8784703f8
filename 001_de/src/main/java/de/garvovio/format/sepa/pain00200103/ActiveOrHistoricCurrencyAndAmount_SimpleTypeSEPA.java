/*
 * Restricts a decimal amount after parsing. The value must lie from 0.01 to 999999999.99
 * inclusive, with at most 2 fraction digits and 11 digits in total.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA extends
    DecimalElement {

  private static final long serialVersionUID = 1L;

  public ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA(BigDecimal value) {
    super(value);
  }

  public ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA() {
  }

  private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0.01");
  private static final BigDecimal MAX_INCLUSIVE = new BigDecimal("999999999.99");

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // call super, to get the value
    super.endElement(parser);
    // super.endElement runs first so that the value exists before it is checked. For example,
    // 999999999.99 uses 9 + 2 = 11 digits and passes, while 0.005 is below the minimum and also
    // has 3 fraction digits.
    checkMinInclusive(MIN_INCLUSIVE);
    checkMaxInclusive(MAX_INCLUSIVE);
    ((DecimalElement.DecimalElementParser)parser).limitFractionDigits(2);
    ((DecimalElement.DecimalElementParser)parser).limitTotalDigits(11);
  }
}
