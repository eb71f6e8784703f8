package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Text element whose tabs and line breaks are read as spaces (XML schema whitespace "replace").
 */
public class ReplacedText extends TextValue
{
  private static final long serialVersionUID = 1L;

  public ReplacedText()
  {
  }

  public ReplacedText(String value)
  {
    super(value);
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    value = ((TextParser) parser).getReplaced();
  }
}
