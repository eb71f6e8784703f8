package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Identifier that can be used to identify the party.
 */
public class RestrictedIdentificationSEPA1 extends TextValue {

  private static final long serialVersionUID = 1L;

  public RestrictedIdentificationSEPA1(String value) {
    super(value);
  }

  public RestrictedIdentificationSEPA1() {}

  // 1 to 35 letters, digits or the SEPA special characters
  private static final Pattern PATTERN = Pattern.compile("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|'| ]){1,35}");

  /**
   * The cast requires the parser passed in to be a TextValue.TextParser; any other ElementParser
   * throws ClassCastException. A value of 36 characters exceeds the {1,35} bound.
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    ((TextValue.TextParser)parser).checkPattern(PATTERN);
  }

}
