/*
 * Text value whose length must lie between 1 and 34 characters, checked when its element ends.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max34Text extends TextValue
{
  private final static long serialVersionUID = 1L;

  public Max34Text(String s)
  {
    super(s);
  }
  public Max34Text()
  {
    super();
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    super.endElement(parser);
    if ( value.length() < 1 ) { throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator()); }
    // Checked after super.endElement; a 35-character value throws here, with the parser's locator
    // giving the error position.
    if ( value.length() > 34 ) { throw new SAXParseException("Max length of 34 exeeded.", parser.getLocator()); }
  }
}
