/*
 * A text value whose parsed content must be 1 to 350 characters long; the length is tested after
 * the base class has ended the element.
 */
package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/** Specifies a character string with a maximum length of 350 characters. */
public class Max350Text
extends TextValue
{
  private static final long serialVersionUID = 1;
  
  public Max350Text( String s) { super( s); }
  
  public Max350Text() { }
  
  @Override protected void endElement( ElementParser p) throws SAXException
  {
    super.endElement( p);
    // The minimum is tested first: 351 characters pass it and then fail at the 350 limit.
    if ( value.length()<1) {
      throw new SAXParseException( "Min length of 1 undershoot.", p.getLocator());
    }
    if ( value.length()>350) {
      throw new SAXParseException( "Max length of 350 exeeded.", p.getLocator());
    }
  }
  
} // end class Max350Text
