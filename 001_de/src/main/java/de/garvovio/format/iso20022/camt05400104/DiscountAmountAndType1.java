/*
 * Pairs an optional discount type choice (Tp) with an amount (Amt) in one element. The parser's
 * createChild calls bind Tp to slot 0 and Amt to slot 1. endElement checks with slot 1, and
 * printValue writes Tp before Amt.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DiscountAmountAndType1 extends BaseElement {
  
  
  
  private static final long serialVersionUID = 1L;
  private DiscountAmountType1Choice tp;
  private ActiveOrHistoricCurrencyAndAmount amt;
  
  public DiscountAmountType1Choice getTp() {
    return tp;
  }
  
  public void setTp(DiscountAmountType1Choice value) {
    this.tp = value;
  }
  
  
  public ActiveOrHistoricCurrencyAndAmount getAmt() {
    return amt;
  }
  
  
  /**
   * Only amt is a constructor field; tp stays null until setTp is called.
   */
  public DiscountAmountAndType1(ActiveOrHistoricCurrencyAndAmount amt) {
    this.amt = amt;
  }
  
  
  public DiscountAmountAndType1() {
  }
  
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (!parser.isParentUri(uri)) {
      return null;
    } else if ("Tp".equals(localName) && parser.allowChild(0)) {
      this.tp = new DiscountAmountType1Choice();
      return this.tp;
    } else if ("Amt".equals(localName) && parser.allowChild(-1,1)) {
      this.amt = new ActiveOrHistoricCurrencyAndAmount();
      return this.amt;
    }
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // 1 is the Amt slot, the only constructor field.
    parser.checkLastMandatory(1);
  }
  
  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Tp", this.tp);
    writer.writeNamespacedElement(null, "Amt", this.amt);
  }
  
  
  
  
}
