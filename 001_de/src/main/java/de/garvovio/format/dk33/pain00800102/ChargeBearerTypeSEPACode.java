package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Text code restricted to the single value SLEV, checked when the element ends.
 */
public class ChargeBearerTypeSEPACode extends TextValue
{

  private static final long serialVersionUID = 1L;


  public ChargeBearerTypeSEPACode(String value)
  {
    super(value);
  }


  public ChargeBearerTypeSEPACode()
  {
  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
  static
  {
    ALLOWED_VALUES.add("SLEV");
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    super.endElement(parser);
    // Runs after the base parse, so value is already set; any other value throws a
    // SAXParseException with the parser's location.
    if (!ALLOWED_VALUES.contains(value))
    {
      throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
    }
  }

}
