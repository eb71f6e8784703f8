/*
 * Text value that, once read, must match exactly three uppercase ASCII letters, such as EUR.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyCode extends TextValue {
  private static final long serialVersionUID = 1L;
  public ActiveOrHistoricCurrencyCode (String value) {
    super(value);
  }
  public ActiveOrHistoricCurrencyCode () { }
  private static final Pattern
    PATTERN = Pattern.compile("[A-Z]{3,3}");
  /**
   * The pattern is checked only after the superclass has read the text, and the cast requires a
   * TextParser.
   */
  @Override protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    ((TextValue.TextParser) parser).checkPattern(PATTERN);
  }
}
