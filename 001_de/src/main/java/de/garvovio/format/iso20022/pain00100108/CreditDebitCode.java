/*
 * Text value restricted to the two codes CRDT and DBIT, checked when the parser reaches the
 * element's end.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies if the entry results in a credit or debit entry to the account owner.
 */
public class CreditDebitCode extends TextValue
{
  private static final long serialVersionUID = 1L;

  public CreditDebitCode(String value)
  {
    super(value);
  }

  public CreditDebitCode()
  {
  }

  private final static HashSet<String> ALLOWED_VALUES = new HashSet<>(2);
  static
  {
    ALLOWED_VALUES.add("CRDT"); // Credit
    ALLOWED_VALUES.add("DBIT"); // Debit
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    super.endElement(parser);
    // The match is exact and case-sensitive: crdt, an empty string or a null value all fail and
    // raise a SAXParseException carrying the parser's position.
    if (!ALLOWED_VALUES.contains(value))
    {
      throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
    }
  }
}
