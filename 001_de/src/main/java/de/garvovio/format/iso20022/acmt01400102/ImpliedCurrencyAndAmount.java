/*
 * A decimal amount element that, after base parsing, rejects negatives and caps digit counts.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * ACMT.014.001.02$ImpliedCurrencyAndAmount
 *
 */
public class ImpliedCurrencyAndAmount extends DecimalElement {


  private static final long serialVersionUID = 1L;


  public ImpliedCurrencyAndAmount(BigDecimal value) {
    super(value);
  }

  public ImpliedCurrencyAndAmount() {}

  private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // Zero passes because the minimum is inclusive. The casts require the parser to be a
    // DecimalElementParser. As an example, 12.345678 has six fraction digits, which is more than
    // the five allowed.
    this.checkMinInclusive(MIN_INCLUSIVE);
    ((DecimalElement.DecimalElementParser)parser).limitFractionDigits(5);
    ((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
  }
}
