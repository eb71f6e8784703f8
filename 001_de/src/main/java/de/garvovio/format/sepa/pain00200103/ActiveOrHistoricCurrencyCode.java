/*
 * Holds a currency code text that, once parsed, must match three uppercase letters A to Z. For
 * example, "USD" fits the pattern, while "usd" has no uppercase letters and fails.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyCode extends TextValue {

  private static final long serialVersionUID = 1L;

  public ActiveOrHistoricCurrencyCode(String value) {
    super(value);
  }

  public ActiveOrHistoricCurrencyCode() {
  }

  private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // call super, to get the value
    super.endElement(parser);
    ((TextValue.TextParser)parser).checkPattern(PATTERN);
  }
}
