/*
 * Decimal value element that, after the base class has read the number, limits it to at most 17
 * fraction digits and 18 digits in total.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class DecimalNumber extends DecimalElement {
  private static final long serialVersionUID = 1L;

  public DecimalNumber(BigDecimal value) {
    super(value);
  }

  public DecimalNumber() {
    super();
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The parser must be a DecimalElementParser, since both limits are applied through a cast
    // after the base handling.
    super.endElement(parser);
    ((DecimalElement.DecimalElementParser) parser).limitFractionDigits(17);
    ((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
  }

}
