/*
 * Identifier text whose PATTERN requires two letters, two digits, three letters or digits, then
 * one to 28 letters or digits, giving 8 to 35 characters in total.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class RestrictedIdentification3 extends TextValue
{
  private static final long serialVersionUID = 1L;

  public RestrictedIdentification3(String value)
  {
    super(value);
  }

  @Deprecated
  public RestrictedIdentification3()
  {
  }

  /**
   * Example: "AB12XYZ1" matches with eight characters, "AB12XYZ" is one short, and "1B12XYZ1"
   * fails on its first character.
   */
  private static final Pattern PATTERN = Pattern.compile("[a-zA-Z]{2,2}[0-9]{2,2}[a-zA-Z0-9]{3,3}[a-zA-Z0-9]{1,28}");

  @Override
  protected void endElement(ElementParser p) throws SAXException
  {
    ((TextValue.DelegatingParser) p).checkPattern(PATTERN);
    super.endElement(p);
  }

}
