package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Provides information on the identification of a discount, and the amount of
 * the discount.
 */
public class DiscountAmountAndType1 extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Specifies the type of discount applied.
   */
  private DiscountAmountType1Choice tp;

  /**
   * Value of the discounted amount.
   */
  private ActiveOrHistoricCurrencyAndAmount amt;

  /**
   * Specifies the type of discount applied.
   */
  public DiscountAmountType1Choice getTp() {
    return tp;
  }

  /**
   * Specifies the type of discount applied.
   */
  public void setTp(DiscountAmountType1Choice tp) {
    this.tp = tp;
  }

  /**
   * Value of the discounted amount.
   */
  public ActiveOrHistoricCurrencyAndAmount getAmt() {
    return amt;
  }

  /**
   * Constructor for setting all mandatory properties of the element directly..
   * 
   * @param amt
   *          Value of the discounted amount.
   */
  public DiscountAmountAndType1(ActiveOrHistoricCurrencyAndAmount amt) {
    // amt has no setter, so it comes only from this constructor or from parsing. tp stays null
    // until setTp is called.
    this.amt = amt;
  }

  /**
   * Default constructor.
   */
  public DiscountAmountAndType1() {
  }

  /**
   * Tp and Amt each get a fresh child stored in the field and returned. Unknown names and foreign
   * namespaces return null, and a repeated name replaces the earlier child.
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String parentLocalName, String uri) throws SAXException {
    if (parser.isParentUri(parentUri)) {
      if ("Tp".equals(parentLocalName) && parser.allowChild(0)) {
        return tp = new DiscountAmountType1Choice();
      }
      if ("Amt".equals(parentLocalName) && parser.allowChild(-1, 1)) {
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
    // Tp is written before Amt, matching the order in createChild.
    writer.writeNamespacedElement(null, "Tp", tp);
    writer.writeNamespacedElement(null, "Amt", amt);
  }
}
