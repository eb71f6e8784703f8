/*
 * Text value checked on close to hold between 1 and 4 characters inclusive.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/** Specifies a character string with a maximum length of 4 characters. */
public class Max4Text
extends TextValue
{
  private static final long serialVersionUID = 1;
  
  public Max4Text( String s) { super( s); }
  
  public Max4Text() { }
  
  @Override protected void endElement( ElementParser p) throws SAXException
  {
    // The superclass step runs first. Then four characters pass, five fail with the max message,
    // and an empty value fails with the min message.
    super.endElement( p);
    if ( value.length()<1) {
      throw new SAXParseException( "Min length of 1 undershoot.", p.getLocator());
    }
    if ( value.length()>4) {
      throw new SAXParseException( "Max length of 4 exeeded.", p.getLocator());
    }
  }
  
} // end class Max4Text
