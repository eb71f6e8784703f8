/*
 * A text value whose content is checked after parsing against a pattern of three capital letters A
 * to Z. USD fits the pattern; usd and EURO do not.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.TextValue.TextParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyCode extends TextValue
{
  private static final long serialVersionUID = 1L;

  public ActiveOrHistoricCurrencyCode (
    String value)
  {
    super (value);
  }

  public ActiveOrHistoricCurrencyCode ()
  {
  }

  private static final Pattern PATTERN = Pattern.compile ("[A-Z]{3,3}");

  @Override
  protected void endElement (
    ElementParser parser)
    throws SAXException
  {
    super.endElement (parser);
    ((TextParser)parser).checkPattern (PATTERN);
  }
}
