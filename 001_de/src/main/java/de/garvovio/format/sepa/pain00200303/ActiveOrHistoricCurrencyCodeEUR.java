/*
 * Holds a currency code as text and accepts only EUR when parsed.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ActiveOrHistoricCurrencyCodeEUR extends TextValue {

  private static final long serialVersionUID = 1L;

  public ActiveOrHistoricCurrencyCodeEUR(String v) {
    super(v);
  }

  public ActiveOrHistoricCurrencyCodeEUR() {
  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
  
  static {
    ALLOWED_VALUES.add("EUR");
  }

  @Override
  protected void endElement(ElementParser ep) throws SAXException {
    super.endElement(ep);
    
    // value is inherited from TextValue. Null or any other string, such as eur, fails the lookup
    // and raises a parse error that carries the parser's locator position.
    if (!ALLOWED_VALUES.contains(value)) {
      throw new SAXParseException("Value '" + value + "' not allowed", ep.getLocator());
    }
  }
}
