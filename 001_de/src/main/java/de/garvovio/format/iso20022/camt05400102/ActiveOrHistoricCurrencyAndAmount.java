/*
 * Adds a mandatory Ccy currency code attribute to the decimal amount. The attribute is read when
 * attributes are parsed and written after the base type's own attributes.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount extends ActiveOrHistoricCurrencyAndAmount_SimpleType {
  private static final long serialVersionUID = 1L;

  private ActiveOrHistoricCurrencyCode ccy;

  public ActiveOrHistoricCurrencyCode getCcy() {
    return ccy;
  }



  public ActiveOrHistoricCurrencyAndAmount(BigDecimal value, ActiveOrHistoricCurrencyCode ccy) {
    super(value);
    this.ccy = ccy;
  }



  public ActiveOrHistoricCurrencyAndAmount() {
  }


  @Override
  protected void addAttributes(XmlWriter writer) {
    super.addAttributes(writer);
    writer.writeAttributeValue("Ccy", ccy);
  }


  /**
   * Calls super first so the base type's attributes are handled, then parses Ccy into a fresh code
   * object, which also becomes the stored ccy.
   */
  @Override
  protected void setAttributes(ElementAttributes attributes) throws SAXException {
    super.setAttributes(attributes);
    attributes.parseMandatoryAttribute("Ccy", ccy = new ActiveOrHistoricCurrencyCode());
  }
}
