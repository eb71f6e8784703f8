package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Decimal element whose value, once parsed, must lie between 0.01 and 999999999.99, with at most
 * two fraction digits and eleven digits in total.
 */
public class ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA extends DecimalElement
{

  private static final long serialVersionUID = 1L;


  public ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA(BigDecimal value)
  {
    super(value);
  }


  public ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA()
  {
  }

  private static final BigDecimal MIN_INCLUSIVE  = new BigDecimal("0.01");
  private static final BigDecimal MAX_INCLUSIVE  = new BigDecimal("999999999.99");

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // The base class must finish parsing the value before the range and digit checks below can
    // run.
    super.endElement(parser);
    checkMinInclusive(MIN_INCLUSIVE);
    // With nine integer digits and two fraction digits, 999999999.99 uses exactly the eleven
    // allowed digits; 12.345 breaks the two-fraction-digit limit, and 0.00 falls below the
    // minimum.
    checkMaxInclusive(MAX_INCLUSIVE);
    ((DecimalElement.DecimalElementParser) parser).limitFractionDigits(2);
    ((DecimalElement.DecimalElementParser) parser).limitTotalDigits(11);
  }

}
