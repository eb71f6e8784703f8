package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class DecimalNumber extends DecimalElement {

  private static final long serialVersionUID = 1L;

  /**
   * @see DecimalElement#DecimalElement(BigDecimal)
   * @param value Value to set.
   */
  public DecimalNumber(BigDecimal value) {
    super(value);
  }

  public DecimalNumber() {
  }

  /**
   * Restricts the value to 17 fraction digits and 18 total digits.
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Base handling runs first, then the limits apply. With 18 total and 17 fraction digits, at
    // most one digit remains before the point, for example 1.23456789012345678.
    super.endElement(parser);

    ((DecimalElementParser) parser).limitFractionDigits(17);
    ((DecimalElementParser) parser).limitTotalDigits(18);
  }

}
