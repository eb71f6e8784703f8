/*
 * Narrows Max140Text so that the text may hold at most 70 characters.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max140Text_GBIC extends Max140Text
{
  private final static long serialVersionUID = 1L;

  public Max140Text_GBIC(String s)
  {
    super(s);
  }
  public Max140Text_GBIC()
  {
    super();
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // The parent call first applies its bounds of 1 to 140, then this method cuts the upper bound
    // to 70, so a 100-character value passes the parent and fails here.
    super.endElement(parser);
    if ( value.length() < 1 ) { throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator()); }
    if ( value.length() > 70 ) { throw new SAXParseException("Max length of 70 exeeded.", parser.getLocator()); }
  }
}
