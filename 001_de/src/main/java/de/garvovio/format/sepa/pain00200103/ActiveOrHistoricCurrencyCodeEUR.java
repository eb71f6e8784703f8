/*
 * Holds a currency code that, once parsed, must be one of the values in ALLOWED_VALUES, which
 * contains only "EUR". Any other text, including "eur" in lower case, raises a SAXParseException.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ActiveOrHistoricCurrencyCodeEUR extends TextValue {

  private static final long serialVersionUID = 1L;

  public ActiveOrHistoricCurrencyCodeEUR(String value) {
    super(value);
  }

  public ActiveOrHistoricCurrencyCodeEUR() {
  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
  static {
    ALLOWED_VALUES.add("EUR");
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // call super, to get the value
    super.endElement(parser);
    // The check runs after super.endElement stores value, and the exception carries the parser's
    // locator for error position.
    if (!ALLOWED_VALUES.contains(value)) {
      throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
    }
  }
}
