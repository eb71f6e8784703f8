/*
 * Adds a currency attribute to the non-negative decimal amount of its superclass. When parsing,
 * the attribute is read as mandatory after the superclass attributes. When printing, it is written
 * after them.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * 
 * Amount of money with its currency given in the Ccy attribute.
 *
 */
public class ActiveCurrencyAndAmount extends ActiveCurrencyAndAmount_SimpleType {

  private static final long serialVersionUID = 1L;
  
  private ActiveCurrencyCode ccy;

  public ActiveCurrencyCode getCcy() {
    return ccy;
  }

  public ActiveCurrencyAndAmount(BigDecimal value, ActiveCurrencyCode ccy) {
    super(value);
    this.ccy = ccy;
  }

  public ActiveCurrencyAndAmount() {
  }

  @Override
  protected void addAttributes(XmlWriter out) {
    super.addAttributes(out);
    out.writeAttributeValue("Ccy", ccy);
  }

  @Override
  protected void setAttributes(ElementAttributes attr) throws SAXException {
    super.setAttributes(attr);
    // A new code object receives the parsed Ccy value on each parse and replaces any earlier one.
    ccy = new ActiveCurrencyCode();
    attr.parseMandatoryAttribute("Ccy", ccy);
  }

}
