/*
 * Text value whose element end, after the base class handling, checks the text against a
 * four-character letter-or-digit pattern through the parser.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Exact4AlphaNumericText
  extends TextValue
{

  private static final long serialVersionUID = 1L;


  public Exact4AlphaNumericText(String _value)
  {
    super(_value);
  }


  public Exact4AlphaNumericText()
  {
  }


  /**
   * Describes four characters, each an ASCII letter of either case or a digit, such as Ab12. AB-1
   * does not fit, because the hyphen is outside the class.
   */
  private final static Pattern PATTERN = Pattern.compile("[a-zA-Z0-9]{4}");

  @Override
  protected void endElement(ElementParser parser)
    throws SAXException
  {
    // The cast needs a TextValue.TextParser; any other parser type throws ClassCastException.
    super.endElement(parser);
    ((TextValue.TextParser)parser).checkPattern(PATTERN);
  }


}
