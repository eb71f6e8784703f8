package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.DecimalElement.DecimalElementParser;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * A simpleType 'BaseOneRate'.
 * <p>
 * Factor used for conversion of an amount from one currency into another. This reflects the price 
 *  at which one currency was bought with another currency.
 * </p>
 */
public class BaseOneRate extends DecimalElement {
  
  // -------------------------------------- Serialization Members --------------------------------------
  
  private static final long serialVersionUID = 1L;
  
  // -------------------------------------- Constructor Methods --------------------------------------
  
  public BaseOneRate(final BigDecimal value) {
    super(value);
  }
  
  public BaseOneRate() {
    super();
  }
  
  // -------------------------------------- XML Parsing --------------------------------------
  
  @Override
  protected void endElement(final ElementParser elementParser) throws SAXException {
    // At most 10 fraction digits and 11 digits in total are allowed. 1.2345678901 passes, but
    // 12.3456789012 has 12 digits and fails. Negative rates are not checked here.
    super.endElement(elementParser);
    ((DecimalElementParser)elementParser).limitFractionDigits(10);
    ((DecimalElementParser)elementParser).limitTotalDigits(11);
  }
  
}
