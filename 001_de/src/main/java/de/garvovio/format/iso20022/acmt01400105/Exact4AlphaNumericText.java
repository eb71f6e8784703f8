/*
 * Text value that the parser checks against a four-character alphanumeric pattern once the element
 * closes.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * <p>Java class for Exact4AlphaNumericText simple type</p>
 */
public class Exact4AlphaNumericText extends TextValue {
  /**
   * serialVersionUID
   */
  private static final long serialVersionUID = 1L;

  public Exact4AlphaNumericText(String value) {
    super(value);
  }

  public Exact4AlphaNumericText() {
    // parser constructor
  }

  /**
   * Pattern for field value: [a-zA-Z0-9]{4}
   */
  private static final Pattern PATTERN = Pattern.compile("[a-zA-Z0-9]{4}");

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The base end handling runs first, then the pattern check. The regex asks for exactly four
    // ASCII letters or digits: "AB12" fits, while "AB1" and "AB-1" do not.
    super.endElement(parser);
    ((TextValue.TextParser) parser).checkPattern(PATTERN);
  }
}
