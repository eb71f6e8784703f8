/*
 * Parses a decimal element and, after the base class has read it, limits it to at most 17 digits
 * after the point and 18 digits in total. For example, 1.2345 has 4 fraction digits and 5 digits
 * in total.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.DecimalElement.DecimalElementParser;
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
    super.endElement(parser);
    ((DecimalElementParser)parser).limitFractionDigits(17);
    ((DecimalElementParser)parser).limitTotalDigits(18);
  }

}
