package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Text value restricted to the single allowed value EUR, enforced when the element ends.
 */
public class ActiveOrHistoricCurrencyCodeEUR extends TextValue
{

  private static final long serialVersionUID = 1L;


  public ActiveOrHistoricCurrencyCodeEUR(String value)
  {
    super(value);
  }


  public ActiveOrHistoricCurrencyCodeEUR()
  {
  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
  static
  {
    ALLOWED_VALUES.add("EUR");
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    super.endElement(parser);
    // Runs after the base parse, so value is already set; any other string, including lowercase
    // eur, raises a SAXParseException carrying the parser's current location.
    if (!ALLOWED_VALUES.contains(value))
    {
      throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
    }
  }

}
