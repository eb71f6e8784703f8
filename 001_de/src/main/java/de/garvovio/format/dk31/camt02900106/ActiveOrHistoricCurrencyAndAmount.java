/*
 * Carries a decimal amount together with a mandatory Ccy attribute, adding the currency on top of
 * the range checks inherited from ActiveOrHistoricCurrencyAndAmount_SimpleType.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 Schema: camt.029.001.06
*/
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

  public ActiveOrHistoricCurrencyAndAmount() {}


  @Override
  protected void addAttributes(XmlWriter wr) {
    super.addAttributes(wr);
    // Written after the superclass attributes, so Ccy follows any attributes the base type emits.
    wr.writeAttributeValue("Ccy", ccy);
  }

  @Override
  protected void setAttributes(ElementAttributes attrs) throws SAXException {
    super.setAttributes(attrs);
    // Parsing replaces any currency given to the constructor with a fresh object filled from the
    // Ccy attribute, which is parsed as mandatory.
    attrs.parseMandatoryAttribute("Ccy", ccy = new ActiveOrHistoricCurrencyCode());
  }
}
