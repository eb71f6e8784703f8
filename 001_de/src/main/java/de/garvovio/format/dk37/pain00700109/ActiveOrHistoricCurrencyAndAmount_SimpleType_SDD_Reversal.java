/*
 * A decimal element whose end-of-element step limits a parsed amount to the range 0.01 to
 * 999999999.99, with at most two fraction digits and 18 total digits.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.DecimalElement.DecimalElementParser;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount_SimpleType_SDD_Reversal extends DecimalElement
{
  private static final long serialVersionUID = 1L;

  public ActiveOrHistoricCurrencyAndAmount_SimpleType_SDD_Reversal (
    BigDecimal value)
  {
    super (value);
  }

  public ActiveOrHistoricCurrencyAndAmount_SimpleType_SDD_Reversal ()
  {
  }

  private static final BigDecimal MIN_INCLUSIVE = new BigDecimal ("0.01");
  private static final BigDecimal MAX_INCLUSIVE = new BigDecimal ("999999999.99");

  @Override
  protected void endElement (
    ElementParser parser)
    throws SAXException
  {
    super.endElement (parser);
    // Both bounds are inclusive: 0.01 and 999999999.99 pass, while 0.00 and 1000000000.00 fall
    // outside. A value such as 12.345 has three fraction digits, one more than the limit below.
    // The casts require the parser to be a DecimalElementParser, or a ClassCastException is
    // thrown.
    checkMinInclusive (MIN_INCLUSIVE);
    checkMaxInclusive (MAX_INCLUSIVE);
    ((DecimalElementParser)parser).limitFractionDigits (2);
    ((DecimalElementParser)parser).limitTotalDigits (18);
  }
}
