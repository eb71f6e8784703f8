/*
 * Adds the value rules for a currency amount on top of the generic decimal element. Once parsing
 * of the element ends, the value is checked against a lower bound of zero and limited to 5
 * fraction digits and 18 digits in total.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.DecimalElement.DecimalElementParser;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount_SimpleType
    extends
      DecimalElement {
  private static final long serialVersionUID = 1L;

  public ActiveOrHistoricCurrencyAndAmount_SimpleType(BigDecimal value) {
    super(value);
  }

  public ActiveOrHistoricCurrencyAndAmount_SimpleType() {
    super();
  }

  /**
   * Passed to checkMinInclusive as the lower bound for every parsed amount.
   */
  private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The superclass finishes reading the decimal first, so the checks below see the parsed value.
    // The casts require the parser to be a DecimalElementParser, or a ClassCastException follows.
    super.endElement(parser);
    checkMinInclusive(MIN_INCLUSIVE);
    ((DecimalElementParser) parser).limitFractionDigits(5);
    ((DecimalElementParser) parser).limitTotalDigits(18);
  }

}
