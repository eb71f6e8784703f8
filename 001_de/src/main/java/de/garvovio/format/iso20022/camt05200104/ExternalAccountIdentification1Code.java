/*
 * Text value whose element end accepts text of 1 to 4 characters. Any other length throws a
 * SAXParseException at the parser's location, and the characters themselves are not checked.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalAccountIdentification1Code
  extends TextValue
{

  private static final long serialVersionUID = 1L;


  public ExternalAccountIdentification1Code(String _value)
  {
    super(_value);
  }


  public ExternalAccountIdentification1Code()
  {
  }


  @Override
  protected void endElement(ElementParser parser)
    throws SAXException
  {
    super.endElement(parser);
    // String length counts UTF-16 chars. "ABCD" with 4 passes, "ABCDE" with 5 fails the max check,
    // and a value of length 0 fails the min check first.
    int valueLength = this.value.length();
    if (valueLength < 1)
    {
      throw new SAXParseException("Min length of " + "1" + " undershoot.", parser.getLocator());
    }
    if (valueLength > 4)
    {
      throw new SAXParseException("Max length of " + "4" + " exeeded.", parser.getLocator());
    }

  }


}
