/*
 * A text value whose parsed content must be 1 to 34 characters long; the length is tested after
 * the base class has ended the element.
 */
package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/** Specifies a character string with a maximum length of 34 characters. */
public class Max34Text
extends TextValue
{
  private static final long serialVersionUID = 1;
  
  public Max34Text( String s) { super( s); }
  
  public Max34Text() { }
  
  @Override protected void endElement( ElementParser p) throws SAXException
  {
    // The base class runs first, so both tests see value as the base class leaves it.
    super.endElement( p);
    if ( value.length()<1) {
      throw new SAXParseException( "Min length of 1 undershoot.", p.getLocator());
    }
    if ( value.length()>34) {
      throw new SAXParseException( "Max length of 34 exeeded.", p.getLocator());
    }
  }
  
} // end class Max34Text
