/*
 * Holds a currency code as text that must match three uppercase letters once parsed; the parser
 * passed to endElement is cast to the text parser so the pattern check can run.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyCode extends TextValue {

  private static final long serialVersionUID = 1L;

  public ActiveOrHistoricCurrencyCode(String v) {
    super(v);
  }

  public ActiveOrHistoricCurrencyCode() {
  }

  private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

  @Override
  protected void endElement(ElementParser ep) throws SAXException {
    super.endElement(ep);
    ((TextValue.TextParser) ep).checkPattern(PATTERN);
  }
}
