/*
 * Text value type limited to a closed set of four authorisation codes, checked once the element
 * ends.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Authorisation1Code extends TextValue
{
  private static final long serialVersionUID = 1L;


  public Authorisation1Code(String value) 
  {
    super(value);
  }


  public Authorisation1Code() {}
  
 
  private static final HashSet<String> ALLOWED_VALUES;
  static
  {
    ALLOWED_VALUES = new HashSet<String>(4);
    ALLOWED_VALUES.add("AUTH");
    ALLOWED_VALUES.add("FDET");
    ALLOWED_VALUES.add("FSUM");
    ALLOWED_VALUES.add("ILEV");
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    super.endElement(parser);
    // Matching is exact and case-sensitive, so 'AUTH' passes and 'Auth' throws. A null value is
    // not in the set and also throws, with the parser's locator.
    if (!ALLOWED_VALUES.contains(value))
      throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
  }
 
  
}
