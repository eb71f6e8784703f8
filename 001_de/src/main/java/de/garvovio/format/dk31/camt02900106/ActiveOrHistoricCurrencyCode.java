/*
 * Text value for currency codes that is checked on its closing tag against a pattern of exactly
 * three uppercase letters A to Z.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 Schema: camt.029.001.06
*/
public class ActiveOrHistoricCurrencyCode extends TextValue {
  private static final long serialVersionUID = 1L;

  public ActiveOrHistoricCurrencyCode(String value) {
    super(value);
  }

  public ActiveOrHistoricCurrencyCode() {}

  private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");
  protected void endElement(ElementParser val) throws SAXException {
    // The base text handling runs before the pattern test; for example, EUR fits the pattern,
    // while eur or EU do not.
    super.endElement(val);
    ((TextValue.TextParser) val).checkPattern(PATTERN);
  }
}
