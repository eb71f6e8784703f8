/*
 * Identifier text like RestrictedIdentification1, except that its PATTERN also admits the space
 * character, so it matches "AB 12"; length still runs from one to 35 characters.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class RestrictedIdentification2 extends TextValue
{
  private static final long serialVersionUID = 1L;

  public RestrictedIdentification2(String value)
  {
    super(value);
  }

  @Deprecated
  public RestrictedIdentification2()
  {
  }

  private static final Pattern PATTERN = Pattern.compile("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|\'| ])"
          + "{1,35}");

  /**
   * The parser must be a TextValue.DelegatingParser for the cast to succeed, and the pattern check
   * precedes the base end handling.
   */
  @Override
  protected void endElement(ElementParser p) throws SAXException
  {
    ((TextValue.DelegatingParser) p).checkPattern(PATTERN);
    super.endElement(p);
  }

}
