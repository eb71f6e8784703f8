package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Text value checked after parsing against a pattern of exactly two uppercase letters.
 */
public class CountryCode extends TextValue
{

  private static final long serialVersionUID = 1L;


  public CountryCode(String value)
  {
    super(value);
  }


  public CountryCode()
  {
  }

  private static final Pattern PATTERN  = Pattern.compile("[A-Z]{2,2}");

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // The cast assumes a TextValue.TextParser; DE matches, while de or D do not.
    super.endElement(parser);
    ((TextValue.TextParser) parser).checkPattern(PATTERN);
  }

}
