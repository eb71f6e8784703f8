/*
 * Decimal element that, after the base class reads the value, passes the parser a limit of 10
 * fraction digits and 11 digits in total.
 */
package de.garvovio.format.iso20022.pain00100109;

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
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    ((DecimalElement.DecimalElementParser)parser).limitFractionDigits(10);
    ((DecimalElement.DecimalElementParser)parser).limitTotalDigits(11);
  }

}
