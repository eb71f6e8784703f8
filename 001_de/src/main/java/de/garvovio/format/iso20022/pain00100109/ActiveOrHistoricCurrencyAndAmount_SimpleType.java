/*
 * Decimal value type for amounts. Its endElement adds a lower bound and digit-count limits after
 * the inherited end-of-element handling.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.DecimalElement.DecimalElementParser;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount_SimpleType extends DecimalElement
{
  private static final long serialVersionUID = 1L;


  public ActiveOrHistoricCurrencyAndAmount_SimpleType(BigDecimal value) 
  {
    super(value);
  }


  public ActiveOrHistoricCurrencyAndAmount_SimpleType() {}
  
 
  private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    super.endElement(parser);
    // Zero is the inclusive lower bound, then 5 and 18 are passed as the fraction and total digit
    // limits. The casts require the parser given here to be a DecimalElementParser.
    checkMinInclusive(MIN_INCLUSIVE);
    ((DecimalElementParser)parser).limitFractionDigits(5);
    ((DecimalElementParser)parser).limitTotalDigits(18);
  }
 
  
}
