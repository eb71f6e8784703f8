/*
 * Text value whose length is checked after its element has been parsed, allowing 1 to 128
 * characters inclusive.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/** Specifies a character string with a maximum length of 128 characters. */
public class Max128Text
extends TextValue
{
  private static final long serialVersionUID = 1;
  
  public Max128Text( String s) { super( s); }
  
  public Max128Text() { }
  
  @Override protected void endElement( ElementParser p) throws SAXException
  {
    // The superclass step runs first. The checks then read the inherited value: 128 characters
    // pass, 129 fail with the max message, and empty fails with the min message.
    super.endElement( p);
    if ( value.length()<1) {
      throw new SAXParseException( "Min length of 1 undershoot.", p.getLocator());
    }
    if ( value.length()>128) {
      throw new SAXParseException( "Max length of 128 exeeded.", p.getLocator());
    }
  }
  
} // end class Max128Text
