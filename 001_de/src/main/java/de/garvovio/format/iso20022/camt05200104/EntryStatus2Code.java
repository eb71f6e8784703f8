/*
 * Text value whose element end accepts only BOOK, INFO or PDNG. Any other value throws a
 * SAXParseException at the parser's current location.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class EntryStatus2Code
  extends TextValue
{

  private static final long serialVersionUID = 1L;


  public EntryStatus2Code(String _value)
  {
    super(_value);
  }


  public EntryStatus2Code()
  {
  }


  private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);
  static
  {
    ALLOWED_VALUES.add("BOOK");
    ALLOWED_VALUES.add("INFO");
    ALLOWED_VALUES.add("PDNG");
  }
  

  @Override
  protected void endElement(ElementParser parser)
    throws SAXException
  {
    super.endElement(parser);
    // Matching is exact: "book", or " BOOK" with a leading space, fails. A null value fails too,
    // since the set holds no null.
    if (!ALLOWED_VALUES.contains(this.value))
    {
      throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
    }
  }


}
