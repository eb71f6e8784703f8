/*
 * Adds a mandatory Ccy attribute of type ActiveOrHistoricCurrencyCode to the 13-decimal amount of
 * its superclass. Parsing reads the attribute after the superclass attributes, and writing emits
 * it after them in the same order.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * 
 * Number of monetary units in an active or a historic currency, with the
 * currency given in the Ccy attribute.
 *
 */
public class ActiveOrHistoricCurrencyAnd13DecimalAmount extends ActiveOrHistoricCurrencyAnd13DecimalAmount_SimpleType {

  private static final long serialVersionUID = 1L;
  
  private ActiveOrHistoricCurrencyCode ccy;

  public ActiveOrHistoricCurrencyCode getCcy() {
    return ccy;
  }

  public ActiveOrHistoricCurrencyAnd13DecimalAmount(BigDecimal value, ActiveOrHistoricCurrencyCode ccy) {
    super(value);
    this.ccy = ccy;
  }

  public ActiveOrHistoricCurrencyAnd13DecimalAmount() {
  }

  @Override
  protected void addAttributes(XmlWriter out) {
    super.addAttributes(out);
    out.writeAttributeValue("Ccy", ccy);
  }

  @Override
  protected void setAttributes(ElementAttributes attr) throws SAXException {
    super.setAttributes(attr);
    // The Ccy attribute is parsed into a fresh code object, so each parse replaces the previous
    // currency value.
    ccy = new ActiveOrHistoricCurrencyCode();
    attr.parseMandatoryAttribute("Ccy", ccy);
  }

}
