/*
 * A text value whose parsed content must be 1 to 2048 characters long; the length is tested after
 * the base class has ended the element.
 */
package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/** Specifies a character string with a maximum length of 2048 characters. */
public class Max2048Text
extends TextValue
{
  private static final long serialVersionUID = 1;
  
  public Max2048Text( String s) { super( s); }
  
  public Max2048Text() { }
  
  @Override protected void endElement( ElementParser p) throws SAXException
  {
    super.endElement( p);
    // Both failures carry the parser's locator, so the error points to the place in the document;
    // 2049 characters fail the second test.
    if ( value.length()<1) {
      throw new SAXParseException( "Min length of 1 undershoot.", p.getLocator());
    }
    if ( value.length()>2048) {
      throw new SAXParseException( "Max length of 2048 exeeded.", p.getLocator());
    }
  }
  
} // end class Max2048Text
