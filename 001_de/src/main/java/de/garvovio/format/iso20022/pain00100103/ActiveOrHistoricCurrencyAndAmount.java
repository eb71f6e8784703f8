/*
 * Adds a mandatory Ccy currency attribute to the non-negative decimal amount of its base type. The
 * attribute is read when parsing and written when printing.
 */
package de.garvovio.format.iso20022.pain00100103;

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
    // Written after the base class's attributes, using whatever ccy the constructor or parsing
    // left.
    writer.writeAttributeValue("Ccy", ccy);
  }

  @Override
  protected void setAttributes(ElementAttributes attributes) throws SAXException {
    super.setAttributes(attributes);
    // A fresh currency code is assigned to ccy before it is parsed, so after this call ccy holds
    // the code read from the Ccy attribute.
    attributes.parseMandatoryAttribute("Ccy", ccy = new ActiveOrHistoricCurrencyCode());
  }
}
