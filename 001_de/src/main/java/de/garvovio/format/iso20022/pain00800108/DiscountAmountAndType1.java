/*
 * Pairs a Tp choice with an amount. createChild builds Tp or Amt from incoming tags, endElement
 * asks the parser to check position 1 (Amt) on close, and printValue writes Tp and then Amt.
 */
package de.garvovio.format.iso20022.pain00800108;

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

  public void setTp(DiscountAmountType1Choice tp) {
    this.tp = tp;
  }

  public ActiveOrHistoricCurrencyAndAmount getAmt() {
    return amt;
  }

  /**
   * Amt has no setter, so this constructor and parsing are the only ways to set it.
   */
  public DiscountAmountAndType1(ActiveOrHistoricCurrencyAndAmount amt) {
    this.amt = amt;
  }

  public DiscountAmountAndType1() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName,
      String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Tp".equals(localName) && parser.allowChild(0)) {
        return tp = new DiscountAmountType1Choice();
      }
      // The -1 first argument stands where no constructor-required part comes earlier, because Tp
      // at 0 is not among the constructor's parts.
      if ("Amt".equals(localName) && parser.allowChild(-1, 1)) {
        return amt = new ActiveOrHistoricCurrencyAndAmount();
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Tp", tp);
    writer.writeNamespacedElement(null, "Amt", amt);
  }
}
