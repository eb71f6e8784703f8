/*
 * Decimal value element that, after the base end handling, applies limits of 17 fraction digits
 * and 18 total digits through the decimal parser.
 */
package de.garvovio.format.iso20022.camt05400104;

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
  }
  
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The base handling runs first; the casts then require the parser to be a
    // DecimalElement.DecimalElementParser, and any other type throws a ClassCastException.
    super.endElement(parser);
    ((DecimalElement.DecimalElementParser)parser).limitFractionDigits(17);
    ((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
  }
  
  
  
  
}
