/*
 * Text value that must be exactly four ASCII letters or digits, checked against a precompiled
 * pattern when the element closes.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Exact4AlphaNumericText extends TextValue {

  private static final long serialVersionUID = 1L;

  public Exact4AlphaNumericText(String value) {
    super(value);
  }

  public Exact4AlphaNumericText() {

  }

  /**
   * Compiled once and shared by all instances, since the pattern never changes.
   */
  private static final Pattern PATTERN = Pattern.compile("[a-zA-Z0-9]{4}");

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    ((TextValue.TextParser)parser).checkPattern(PATTERN);
  }

}
