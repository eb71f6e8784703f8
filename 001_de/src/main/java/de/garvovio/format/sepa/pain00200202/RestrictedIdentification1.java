/*
 * Identifier text that must match PATTERN: one to 35 ASCII letters, digits or characters from the
 * bracket class, with no spaces.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class RestrictedIdentification1 extends TextValue
{
  private static final long serialVersionUID = 1L;

  public RestrictedIdentification1(String value)
  {
    super(value);
  }

  @Deprecated
  public RestrictedIdentification1()
  {
  }

  private static final Pattern PATTERN = Pattern.compile("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|\'])"
          + "{1,35}");

  /**
   * Requires a TextValue.DelegatingParser, otherwise the cast throws ClassCastException; the
   * pattern is checked before the base end handling runs.
   */
  @Override
  protected void endElement(ElementParser p) throws SAXException
  {
    ((TextValue.DelegatingParser) p).checkPattern(PATTERN);
    super.endElement(p);
  }

}
