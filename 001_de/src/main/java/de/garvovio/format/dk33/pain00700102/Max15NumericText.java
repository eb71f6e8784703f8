/*
 * Text value whose content is checked against a pattern of one to fifteen digits when its element
 * ends.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max15NumericText extends TextValue
{
  private final static long serialVersionUID = 1L;

  public Max15NumericText(String s)
  {
    super(s);
  }
  public Max15NumericText()
  {
    super();
  }
  
  private static final Pattern PATTERN = Pattern.compile("[0-9]{1,15}");
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // The cast needs the parser to be a TextValue.TextParser, otherwise a ClassCastException is
    // thrown; how the pattern is applied is up to checkPattern.
    super.endElement(parser);
    ((TextValue.TextParser)parser).checkPattern(PATTERN);
  }
}
