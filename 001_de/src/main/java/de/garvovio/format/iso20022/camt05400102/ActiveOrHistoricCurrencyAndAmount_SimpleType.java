/*
 * Restricts a decimal element to values of at least zero, with at most 5 fraction digits and 18
 * digits in total, checked once the element ends.
 */
package de.garvovio.format.iso20022.camt05400102;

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
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // super.endElement runs first so the value is in place before it is checked. The casts below
    // require the parser to be a DecimalElementParser. A value such as 12.345678 has six fraction
    // digits, one more than the limit of 5.
    checkMinInclusive(MIN_INCLUSIVE);
    ((DecimalElement.DecimalElementParser)parser).limitFractionDigits(5);
    ((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
  }

}
