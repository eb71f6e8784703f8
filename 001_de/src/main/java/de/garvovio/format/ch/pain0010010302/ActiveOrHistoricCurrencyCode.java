/*
 * Holds a currency code that must consist of three uppercase letters and checks it against the
 * pattern once the element ends.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.TextValue.TextParser;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * A simpleType 'ActiveOrHistoricCurrencyCode'.
 * <p>
 * Identifier for an active or historic currency.
 * </p>
 */
public class ActiveOrHistoricCurrencyCode extends TextValue {
  
  // -------------------------------------- Serialization Members --------------------------------------
  
  private static final long serialVersionUID = 1L;
  
  // -------------------------------------- Constructor Methods --------------------------------------
  
  public ActiveOrHistoricCurrencyCode(final String value) {
    super(value);
  }
  
  public ActiveOrHistoricCurrencyCode() {
    super();
  }
  
  // -------------------------------------- XML Parsing --------------------------------------
  
  private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");
  
  @Override
  protected void endElement(final ElementParser elementParser) throws SAXException {
    // The inherited end handling runs first, and the pattern is checked after it; for example
    // "CHF" passes and "chf" fails.
    super.endElement(elementParser);
    ((TextParser)elementParser).checkPattern(PATTERN);
  }
  
}
