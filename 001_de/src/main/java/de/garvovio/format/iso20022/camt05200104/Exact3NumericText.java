/*
 * Text value whose element end, after the base class handling, checks the text against a
 * three-digit pattern through the parser.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Exact3NumericText
  extends TextValue
{

  private static final long serialVersionUID = 1L;


  public Exact3NumericText(String _value)
  {
    super(_value);
  }


  public Exact3NumericText()
  {
  }


  /**
   * Describes three ASCII digits in a row, for example 042. Two digits such as 42 do not fit {3}.
   */
  private final static Pattern PATTERN = Pattern.compile("[0-9]{3}");

  @Override
  protected void endElement(ElementParser parser)
    throws SAXException
  {
    // The parser must be a TextValue.TextParser, or the cast throws ClassCastException.
    super.endElement(parser);
    ((TextValue.TextParser)parser).checkPattern(PATTERN);
  }


}
