package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.DecimalElement.DecimalElementParser;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * A simpleType 'ActiveOrHistoricCurrencyAndAmount_SimpleType'.
 * <p>
 * Number of monetary units specified in an active currency, with at most 5 fraction digits,
 *  and where the unit of the currency is explicit and compliant with ISO 4217.
 * </p>
 */
public class ActiveOrHistoricCurrencyAndAmount_SimpleType extends DecimalElement {
  
  // -------------------------------------- Serialization Members --------------------------------------
  
  private static final long serialVersionUID = 1L;
  
  // -------------------------------------- Constructor Methods --------------------------------------
  
  public ActiveOrHistoricCurrencyAndAmount_SimpleType(final BigDecimal value) {
    super(value);
  }
  
  public ActiveOrHistoricCurrencyAndAmount_SimpleType() {
    super();
  }
  
  // -------------------------------------- XML Parsing --------------------------------------
  
  private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");
  
  @Override
  protected void endElement(final ElementParser elementParser) throws SAXException {
    // The base class parses the decimal first, so the checks below see the value.
    super.endElement(elementParser);
    // Negative amounts are rejected. Up to 5 fraction digits and 18 digits in total are allowed,
    // so 1234567890123.12345 is accepted.
    checkMinInclusive(MIN_INCLUSIVE);
    ((DecimalElementParser)elementParser).limitFractionDigits(5);
    ((DecimalElementParser)elementParser).limitTotalDigits(18);
  }
  
}
