/*
 * Pairs a decimal amount with a mandatory Ccy attribute that holds a currency code. The attribute
 * is read during parsing and written after the parent type's attributes.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount extends ActiveOrHistoricCurrencyAndAmount_SimpleType
{
  private static final long serialVersionUID = 1L;

  private ActiveOrHistoricCurrencyCode ccy;

  public ActiveOrHistoricCurrencyCode getCcy()
  {
    return ccy;
  }

  
  public ActiveOrHistoricCurrencyAndAmount(BigDecimal value,ActiveOrHistoricCurrencyCode _ccy) 
  {
    super(value);
    ccy = _ccy;
  }


  public ActiveOrHistoricCurrencyAndAmount() {}


  @Override
  protected void addAttributes(XmlWriter writer)
  {
    super.addAttributes(writer);
    // Super attributes are written first, so Ccy follows whatever the base type emits.
    writer.writeAttributeValue("Ccy", ccy);
  }


  @Override
  protected void setAttributes(ElementAttributes attributes) throws SAXException
  {
    super.setAttributes(attributes);
    // Each parse creates a new code object and passes it to parseMandatoryAttribute, replacing any
    // code set earlier.
    ccy = new ActiveOrHistoricCurrencyCode(); attributes.parseMandatoryAttribute("Ccy", ccy);
  }
 
  
}
