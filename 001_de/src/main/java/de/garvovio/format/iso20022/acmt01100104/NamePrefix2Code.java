/*
 * Text value restricted to a fixed set of five codes, checked when its element closes.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/** NamePrefix2Code. */
public class NamePrefix2Code
extends TextValue
{
  private static final long serialVersionUID = 1;
  
  public NamePrefix2Code( String s) { super( s); }
  
  public NamePrefix2Code() { }
  
  /**
   * The set is filled once in the static block, and matching is exact and case-sensitive: DOCT
   * passes, while doct is rejected.
   */
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>( 5);
  static {
    ALLOWED_VALUES.add( "DOCT");
    ALLOWED_VALUES.add( "MADM");
    ALLOWED_VALUES.add( "MIKS");
    ALLOWED_VALUES.add( "MISS");
    ALLOWED_VALUES.add( "MIST");
  }
  
  @Override
  protected void endElement( ElementParser p) throws SAXException {
    super.endElement( p);
    // The error text repeats the rejected value, so the failing input shows up in the parse error.
    if ( !ALLOWED_VALUES.contains( value))
      throw new SAXParseException( "Value '" + value + "' not allowed", p.getLocator());
  }
  
} // end class NamePrefix2Code
