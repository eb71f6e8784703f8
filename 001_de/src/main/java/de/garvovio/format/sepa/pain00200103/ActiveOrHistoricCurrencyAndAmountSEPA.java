/*
 * Adds a mandatory Ccy attribute to the bounded decimal amount inherited from its superclass. When
 * writing, the superclass attributes are emitted first and Ccy follows. When reading,
 * setAttributes creates a fresh currency holder and has parseMandatoryAttribute fill it from the
 * attribute named Ccy.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmountSEPA extends
    ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA {

  private static final long serialVersionUID = 1L;

  private ActiveOrHistoricCurrencyCodeEUR ccy;

  public ActiveOrHistoricCurrencyCodeEUR getCcy() {
    return ccy;
  }

  public ActiveOrHistoricCurrencyAndAmountSEPA(BigDecimal value, ActiveOrHistoricCurrencyCodeEUR ccy) {
    super(value);
    this.ccy = ccy;
  }

  public ActiveOrHistoricCurrencyAndAmountSEPA() {
  }

  @Override
  protected void addAttributes(XmlWriter folder) {
    super.addAttributes(folder);
    folder.writeAttributeValue("Ccy", ccy);
  }

  @Override
  protected void setAttributes(ElementAttributes attributes)
      throws SAXException {
    super.setAttributes(attributes);
    // A new holder on each parse keeps a currency from an earlier parse from leaking into this
    // one.
    ccy = new ActiveOrHistoricCurrencyCodeEUR();
    attributes.parseMandatoryAttribute("Ccy", ccy);
  }
}
