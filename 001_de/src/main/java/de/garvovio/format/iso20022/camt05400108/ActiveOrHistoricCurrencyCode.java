/*
 * A text value whose content is checked against a pattern of three capital letters A to Z once the
 * element's text has been read.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.TextValue.TextParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyCode extends TextValue {
  private static final long serialVersionUID = 1L;

  public ActiveOrHistoricCurrencyCode(String value) {
    super(value);
  }

  public ActiveOrHistoricCurrencyCode() {
    super();
  }

  /**
   * {3,3} means exactly three characters, so EUR fits the pattern while Eur and EU do not. It is
   * compiled once and shared by all instances.
   */
  private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The text must be complete before the pattern check, so the superclass call comes first. The
    // cast expects the parser to be a TextParser.
    super.endElement(parser);
    ((TextParser) parser).checkPattern(PATTERN);
  }
}
