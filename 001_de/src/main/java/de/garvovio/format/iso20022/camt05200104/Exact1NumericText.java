/*
 * Text value whose element end, after the base class handling, checks the text against a
 * single-digit pattern through the parser.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Exact1NumericText
  extends TextValue
{

  private static final long serialVersionUID = 1L;


  public Exact1NumericText(String _value)
  {
    super(_value);
  }


  public Exact1NumericText()
  {
  }


  /**
   * Describes one ASCII digit from 0 to 9, so a letter such as "a" does not fit.
   */
  private final static Pattern PATTERN = Pattern.compile("[0-9]");

  @Override
  protected void endElement(ElementParser parser)
    throws SAXException
  {
    // The cast requires the parser to be a TextValue.TextParser; any other ElementParser makes it
    // throw ClassCastException.
    super.endElement(parser);
    ((TextValue.TextParser)parser).checkPattern(PATTERN);
  }


}
