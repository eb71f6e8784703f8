/*
 * Represents a non-negative decimal amount together with its three-letter currency, carried as the
 * Ccy attribute of the same element. The numeric checks come from the superclass. This class adds
 * two steps: it writes the Ccy attribute after the superclass's own attributes, and while parsing
 * it reads Ccy back as a required attribute.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount
  extends
    ActiveOrHistoricCurrencyAndAmount_SimpleType {
  private static final long serialVersionUID = 1L;

  /**
   * Stays null after the no-argument constructor until setAttributes runs during parsing.
   */
  private ActiveOrHistoricCurrencyCode ccy;

  public ActiveOrHistoricCurrencyCode getCcy() {
    return ccy;
  }

  public ActiveOrHistoricCurrencyAndAmount(BigDecimal value,
    ActiveOrHistoricCurrencyCode ccy) {
    super(value);
    this.ccy = ccy;
  }

  public ActiveOrHistoricCurrencyAndAmount() {
    super();
  }

  @Override
  protected void addAttributes(XmlWriter writer) {
    super.addAttributes(writer);
    writer.writeAttributeValue("Ccy", this.ccy);
  }

  @Override
  protected void setAttributes(ElementAttributes attr) throws SAXException {
    super.setAttributes(attr);
    // A fresh code object is created on each parse, so a reused instance never keeps an earlier
    // currency. parseMandatoryAttribute then fills it from the Ccy attribute.
    this.ccy = new ActiveOrHistoricCurrencyCode();
    attr.parseMandatoryAttribute("Ccy", this.ccy);

  }

}
