/*
 * Holds a text identifier that, once parsed, is checked against a pattern of 1 to 35 characters
 * drawn from letters, digits, space and a fixed set of punctuation. super.endElement runs first so
 * the text is stored before checkPattern examines it.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class RestrictedIdentificationSEPA1 extends TextValue {

  private static final long serialVersionUID = 1L;

  public RestrictedIdentificationSEPA1(String value) {
    super(value);
  }

  public RestrictedIdentificationSEPA1() {
  }

  private static final Pattern PATTERN = Pattern.compile("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|'| ]){1,35}");

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // call super, to get the value
    super.endElement(parser);
    ((TextValue.TextParser)parser).checkPattern(PATTERN);
  }
}
