/*
 * Three-letter currency code: when the element ends, the inherited handling runs first. The text
 * is then checked against a pattern of exactly three uppercase ASCII letters, so EUR fits and eur
 * does not.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyCode extends TextValue {
  private static final long serialVersionUID = 1L;

  public ActiveOrHistoricCurrencyCode(final String value) { super(value); }

  /**
   * Constructor for deserialization.
   */
  public ActiveOrHistoricCurrencyCode() { }

  private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");
  @Override protected void endElement(final ElementParser parser) throws SAXException {
    super.endElement(parser);
    ((TextValue.TextParser) parser).checkPattern(PATTERN);
  }
}
