package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Amt is required by the constructor, while Tp is optional and set through its setter.
 */
public class DiscountAmountAndType1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Proprietary or standard coded specification of the type of the discount.
   *
   * @return Proprietary or standard coded specification of the type of the
   *         discount.
   */
  public DiscountAmountType1Choice getTp() {
    return tp;
  }

  /**
   * Proprietary or standard coded specification of the type of the discount.
   *
   * @param tp Proprietary or standard coded specification of the type of the
   *           discount.
   */
  public void setTp(DiscountAmountType1Choice tp) {
    this.tp = tp;
  }

  /**
   * Amount of the discount.
   *
   * @return Amount of the discount.
   */
  public ActiveOrHistoricCurrencyAndAmount getAmt() {
    return amt;
  }

  /**
   *
   * @param amt Amount of the discount.
   */
  public DiscountAmountAndType1(ActiveOrHistoricCurrencyAndAmount amt) {
    this.amt = amt;
  }

  public DiscountAmountAndType1() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespace,
      String localName, String qName) throws SAXException {
    if (parser.isParentUri(namespace)) {
      // Tp is index 0 and Amt is index 1. Amt also passes -1, unlike Tp, so keep both values when
      // renumbering.
      if ("Tp".equals(localName) && parser.allowChild(0))
        return (tp = new DiscountAmountType1Choice());

      if ("Amt".equals(localName) && parser.allowChild(-1, 1))
        return (amt = new ActiveOrHistoricCurrencyAndAmount());
    }

    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Index 1 refers to Amt, the last element of the sequence.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter printer) {
    // Tp is written before Amt, matching their indexes 0 and 1.
    printer.printElement(null, "Tp", tp);
    printer.printElement(null, "Amt", amt);
  }

  private DiscountAmountType1Choice tp;
  private ActiveOrHistoricCurrencyAndAmount amt;

}
