/*
 * Text value type limited to a closed set of six address codes, checked once the element ends.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class AddressType2Code extends TextValue
{
  private static final long serialVersionUID = 1L;


  public AddressType2Code(String value) 
  {
    super(value);
  }


  public AddressType2Code() {}
  
 
  private static final HashSet<String> ALLOWED_VALUES;
  static
  {
    ALLOWED_VALUES = new HashSet<String>(6);
    ALLOWED_VALUES.add("ADDR");
    ALLOWED_VALUES.add("BIZZ");
    ALLOWED_VALUES.add("DLVY");
    ALLOWED_VALUES.add("HOME");
    ALLOWED_VALUES.add("MLTO");
    ALLOWED_VALUES.add("PBOX");
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    super.endElement(parser);
    // The String lookup in the HashSet is case-sensitive, so 'HOME' passes and 'home' throws. A
    // null value is not contained either, and the exception carries the parser's locator to give
    // the position.
    if (!ALLOWED_VALUES.contains(value))
      throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
  }
 
  
}
