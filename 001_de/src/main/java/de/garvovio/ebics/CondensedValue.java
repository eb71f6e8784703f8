/*
 * Text element whose parsed value has tabs and line breaks turned into spaces, runs of spaces
 * collapsed to one, and leading and trailing spaces dropped.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * XML text-value element condensing whitespace.
 *
 */
public class CondensedValue extends TextValue
{
  private static final long serialVersionUID = 1L;

  public CondensedValue()
  {
    super();
  }
  
  public CondensedValue(String value)
  {
    super(value);
  }
  
  protected void endElement(ElementParser pp) throws SAXException
  {
    value = ((TextParser) pp).getCondensed();
  }
}
