/*
 * Text value whose length must lie between 1 and 1025 characters, checked when its element ends.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max1025Text extends TextValue
{
  private final static long serialVersionUID = 1L;

  public Max1025Text(String s)
  {
    super(s);
  }
  public Max1025Text()
  {
    super();
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    super.endElement(parser);
    // These run after super.endElement, so the bounds apply to the value as the parent leaves it;
    // an empty element fails the first check, a 1026-character one the second.
    if ( value.length() < 1 ) { throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator()); }
    if ( value.length() > 1025 ) { throw new SAXParseException("Max length of 1025 exeeded.", parser.getLocator()); }
  }
}
