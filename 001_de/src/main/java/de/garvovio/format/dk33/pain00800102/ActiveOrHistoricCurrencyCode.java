package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Text value that, after parsing, is checked against a pattern of three uppercase letters from A
 * to Z.
 */
public class ActiveOrHistoricCurrencyCode extends TextValue
{

  private static final long serialVersionUID = 1L;


  public ActiveOrHistoricCurrencyCode(String value)
  {
    super(value);
  }


  public ActiveOrHistoricCurrencyCode()
  {
  }

  private static final Pattern PATTERN  = Pattern.compile("[A-Z]{3,3}");

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // The cast relies on the parser passed here being a TextValue.TextParser; the pattern then
    // rejects, for example, lowercase eur or the two letters EU.
    super.endElement(parser);
    ((TextValue.TextParser) parser).checkPattern(PATTERN);
  }

}
