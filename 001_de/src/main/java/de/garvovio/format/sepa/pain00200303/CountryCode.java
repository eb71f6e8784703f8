/*
 * Checks a parsed text value against the two-letter pattern once the base class has finished the
 * element, casting the parser to the text parser to do so; for example, DE fits and de does not.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Two-letter upper-case country code.
 * 
 * <pre>
 * &lt;xs:pattern value="[A-Z]{2,2}"/>
 * </pre>
 * 
 */
public class CountryCode extends TextValue {

  private static final long serialVersionUID = 1L;

  public CountryCode(String v) {
    super(v);
  }

  public CountryCode() {
  }

  private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");

  @Override
  protected void endElement(ElementParser ep) throws SAXException {
    super.endElement(ep);
    ((TextValue.TextParser) ep).checkPattern(PATTERN);
  }
}
