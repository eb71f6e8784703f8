/*
 * Text value that, when its element closes, must fit a twenty-character pattern: eighteen
 * uppercase letters or digits followed by two digits, for example ABCDEFGHIJ12345678 followed by
 * 90; lowercase letters fail.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/** LEIIdentifier. */
public class LEIIdentifier
extends TextValue
{
  private static final long serialVersionUID = 1;
  
  public LEIIdentifier( String s) { super( s); }
  
  public LEIIdentifier() { }
  
  private static final Pattern PATTERN = Pattern.compile( "[A-Z0-9]{18,18}[0-9]{2,2}");
  @Override protected void endElement( ElementParser p) throws SAXException
  {
    super.endElement( p);
    (( TextValue.TextParser)p).checkPattern( PATTERN);
  }
  
} // end class LEIIdentifier
