/*
 * Text value type for currency codes that checks the text against a fixed pattern once the element
 * ends.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.TextValue.TextParser;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyCode extends TextValue
{
  private static final long serialVersionUID = 1L;


  public ActiveOrHistoricCurrencyCode(String value) 
  {
    super(value);
  }


  public ActiveOrHistoricCurrencyCode() {}
  
 
  /**
   * Exactly three uppercase letters A to Z, so for example 'EUR' fits while 'eur' or 'EU' do not.
   */
  private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    super.endElement(parser);
    ((TextParser)parser).checkPattern(PATTERN);
  }
 
  
}
