/*
 * Decimal value element that, after the base class finishes reading the element, passes a limit of
 * 17 fraction digits and 18 total digits to the parser.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * <li>This class extends DecimalElement.
 *
 */
public class DecimalNumber extends DecimalElement {

  private static final long serialVersionUID = 1L;


  public DecimalNumber(BigDecimal value) {
    super(value);
  }

  public DecimalNumber() {
  }


  /**
   * {@inheritDoc}
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The base class runs first. The casts require the parser to be a
    // DecimalElement.DecimalElementParser, or a ClassCastException is thrown. For example, 123.45
    // has 2 fraction digits and 5 total digits.
    super.endElement(parser);
    ((DecimalElement.DecimalElementParser)parser).limitFractionDigits(17);
    ((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
  }


}
