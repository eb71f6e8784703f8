/*
 * A decimal amount, limited by its simple-type parent to the reversal range, that carries a
 * mandatory Ccy attribute whose type accepts only EUR. Writing adds Ccy after the parent's
 * attributes. Parsing first reads the parent's attributes, then fills a fresh currency code object
 * from Ccy.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount_SDD_Reversal extends ActiveOrHistoricCurrencyAndAmount_SimpleType_SDD_Reversal
{
  private static final long serialVersionUID = 1L;

  private ActiveOrHistoricCurrencyCode_SDD_Reversal ccy;

  public ActiveOrHistoricCurrencyCode_SDD_Reversal getCcy ()
  { return ccy; }

  public ActiveOrHistoricCurrencyAndAmount_SDD_Reversal (
    BigDecimal value,
    ActiveOrHistoricCurrencyCode_SDD_Reversal ccy)
  {
    super (value);
    this.ccy = ccy;
  }

  public ActiveOrHistoricCurrencyAndAmount_SDD_Reversal ()
  {
  }

  @Override
  protected void addAttributes (
    XmlWriter writer)
  {
    super.addAttributes (writer);
    writer.writeAttributeValue ("Ccy", ccy);
  }

  @Override
  protected void setAttributes (
    ElementAttributes attributes)
    throws SAXException
  {
    super.setAttributes (attributes);
    // The assignment runs before parseMandatoryAttribute is called, so ccy refers to the same
    // object that the call fills.
    attributes.parseMandatoryAttribute ("Ccy", ccy = new ActiveOrHistoricCurrencyCode_SDD_Reversal ());
  }
}
