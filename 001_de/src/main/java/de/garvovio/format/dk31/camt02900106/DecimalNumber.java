package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Number identified by a decimal number.
 */
public class DecimalNumber extends DecimalElement {
  private static final long serialVersionUID = 1L;

  /**
   * Constructor for setting all mandatory properties of the element directly..
   * 
   * @param value
   *          value of the element
   */
  public DecimalNumber(BigDecimal value) {
    super(value);
  }

  /**
   * Default constructor.
   */
  public DecimalNumber() {
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The fraction-digit limit is checked before the total-digit limit. Example:
    // 0.12345678901234567 has 17 fraction digits and passes; 12.12345678901234567 has 19 digits in
    // all, over 18.
    super.endElement(parser);
    ((DecimalElement.DecimalElementParser) parser).limitFractionDigits(17);
    ((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
  }
}
