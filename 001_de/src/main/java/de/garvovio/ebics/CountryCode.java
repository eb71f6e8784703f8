/*
 * Holds a two-letter upper-case country code; its parser condenses the text and checks it against
 * the pattern before building the element.
 */
package de.garvovio.ebics;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * XML element containing a country iso-3166 code.
 */
public class CountryCode extends TextValue
{
  private static final long serialVersionUID = 1L;

  public CountryCode(String value)
  {
    super(value);
  }

  public static class CountryCodeParser extends TextParser
  {
    /**
     * Also used by FileFormat to validate its CountryCode attribute, so both places accept the
     * same codes.
     */
    static final Pattern COUNTRY_CODE_PATTERN = Pattern.compile("[A-Z]{2,2}");

    protected BaseElement endElement() throws SAXException
    {
      String value = getCondensed();
      checkPattern(value, COUNTRY_CODE_PATTERN);
      return new CountryCode(value);
    }
  }
}
