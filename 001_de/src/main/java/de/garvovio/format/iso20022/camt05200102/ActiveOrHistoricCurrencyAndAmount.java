/*
 * Adds a Ccy attribute with a currency code to a decimal amount, whose range limits come from the
 * simple type this class extends. When writing, Ccy follows the superclass's attributes; when
 * reading, a new code object is created and readAttribute then fills it.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount
extends
ActiveOrHistoricCurrencyAndAmount_SimpleType
{
  private static final long serialVersionUID = 1L;
  private ActiveOrHistoricCurrencyCode ccy;
  public ActiveOrHistoricCurrencyCode getCcy() { return ccy; }
  public ActiveOrHistoricCurrencyAndAmount (BigDecimal value, ActiveOrHistoricCurrencyCode ccy) {
    super(value);
    this.ccy = ccy;
  }
  public ActiveOrHistoricCurrencyAndAmount () { }
  @Override protected void addAttributes(XmlWriter writer) {
    super.addAttributes(writer);
    writer.writeAttribute("Ccy", ccy);
  }
  @Override protected void setAttributes(ElementAttributes attributes) throws SAXException {
    super.setAttributes(attributes);
    // A fresh object for each read means the attribute never carries over a value from an earlier
    // element into this one.
    this.ccy = new ActiveOrHistoricCurrencyCode();
    attributes.readAttribute("Ccy", ccy);
  }
}
