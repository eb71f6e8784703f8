/*
 * A text value checked, when its element ends, against a pattern of three uppercase letters A to
 * Z, such as EUR; a lowercase eur does not fit.
 */
package de.garvovio.format.iso20022.camt05400102;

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

  /**
   * The cast requires the parser to be a TextValue.TextParser.
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    ((TextValue.TextParser)parser).checkPattern(PATTERN);
  }

}
