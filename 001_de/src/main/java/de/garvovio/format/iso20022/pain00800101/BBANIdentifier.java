/*
 * A text value whose content is checked against an alphanumeric pattern when parsing of the
 * element ends.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class BBANIdentifier extends TextValue
{
  private static final long serialVersionUID = 1L;

  public BBANIdentifier(String value)
  {
    super(value);
  }

  public BBANIdentifier()
  {
  }

  /**
   * One to thirty ASCII letters or digits. Spaces, hyphens and accented letters fall outside the
   * character class.
   */
  private static final Pattern PATTERN = Pattern.compile("[a-zA-Z0-9]{1,30}");

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // The base handling runs first. The cast below requires the parser to be a
    // TextValue.TextParser; any other parser type throws ClassCastException.
    super.endElement(parser);
    ((TextValue.TextParser)parser).checkPattern(PATTERN);
  }
}
