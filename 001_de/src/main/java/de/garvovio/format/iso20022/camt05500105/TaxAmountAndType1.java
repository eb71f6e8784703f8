/*
 * Pairs an optional tax amount type with a required amount. The amount has no setter and is taken
 * by the one-argument constructor. Parsing fills the two fields by tag name. When the element
 * closes, endElement checks mandatory content, passing 1, the index Amt uses in createChild.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxAmountAndType1 extends BaseElement {
  private static final long serialVersionUID = 1L;

  
  private TaxAmountType1Choice tp;
  public TaxAmountType1Choice getTp() {
    return this.tp;
  }
  public void setTp(TaxAmountType1Choice newValue) {
    this.tp = newValue;
  }
  
  /**
   * Set only by the one-argument constructor or by parsing.
   */
  private ActiveOrHistoricCurrencyAndAmount amt;
  public ActiveOrHistoricCurrencyAndAmount getAmt() {
    return this.amt;
  }
  
  
  public TaxAmountAndType1(ActiveOrHistoricCurrencyAndAmount amt) {
    this.amt = amt;
  }

  public TaxAmountAndType1() {
  }

  @Override
  protected BaseElement createChild(ElementParser state, String uri, String localName, String qName) throws SAXException {
    if(state.isParentUri(uri)) {
      if("Tp".equals(localName) && state.allowChild(0)) {
        this.tp = new TaxAmountType1Choice();
        return this.tp;
      } else if("Amt".equals(localName) && state.allowChild(-1, 1)) {
        this.amt = new ActiveOrHistoricCurrencyAndAmount();
        return this.amt;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser state) throws SAXException {
    state.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Tp", this.tp);
    // Tp is written before Amt, the same order as the position numbers used in createChild.
    writer.writeNamespacedElement(null, "Amt", this.amt);
  }
}
