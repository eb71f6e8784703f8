/*
 * Decimal element for a percentage rate. After the base end handling, it passes 10 to the parser's
 * fraction-digit limit and 11 to its total-digit limit.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class PercentageRate extends DecimalElement {
  private static final long serialVersionUID = 1L;

  public PercentageRate(BigDecimal value) {
    super(value);
  }

  public PercentageRate() {
    super();
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The parser is cast to DecimalElement.DecimalElementParser below, so any other parser type
    // fails with a ClassCastException.
    super.endElement(parser);
    ((DecimalElement.DecimalElementParser) parser).limitFractionDigits(10);
    ((DecimalElement.DecimalElementParser) parser).limitTotalDigits(11);
  }
}
