/*
 * Holds a text value that must be exactly two letters from A to Z, checked against the pattern
 * once the element ends and after the inherited text handling has run.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.TextValue.TextParser;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class CountryCode extends TextValue {

  private static final long serialVersionUID = 1L;

  public CountryCode(String value) {
    super(value);
  }
  public CountryCode() {
    super();
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    ((TextParser)parser).checkPattern(PATTERN);
  }

  private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");
}
