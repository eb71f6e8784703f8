/*
 * Decimal rate checked when its element ends to at most 10 fraction digits and 11 digits in all.
 * No lower bound is set.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class BaseOneRate extends DecimalElement {

  private static final long serialVersionUID = 1L;

  public BaseOneRate(BigDecimal value) {
    super(value);
  }

  public BaseOneRate() {
  }

  @Override
  protected void endElement( ElementParser parser ) throws SAXException {
    // Example: 1.2345678901 has 10 fraction digits and 11 digits in all, within both limits, while
    // 12.3456789012 has 12 digits in all.
    super.endElement(parser);
    ((DecimalElement.DecimalElementParser) parser).limitFractionDigits(10);
    ((DecimalElement.DecimalElementParser) parser).limitTotalDigits(11);
  }
}
