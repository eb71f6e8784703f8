/*
 * Pairs a tax period with an amount. Amt can be set through the constructor but has no setter,
 * while Prd has both. Parsing fills either field through createChild. On close,
 * checkLastMandatory(1) is called with Amt's position, and printValue writes Prd then Amt.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxRecordDetails1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private TaxPeriod1 prd;

  public TaxPeriod1 getPrd() {
    return this.prd;
  }

  public void setPrd(TaxPeriod1 value) {
    this.prd = value;
  }

  private ActiveOrHistoricCurrencyAndAmount amt;

  public ActiveOrHistoricCurrencyAndAmount getAmt() {
    return this.amt;
  }

  /**
   * Besides parsing, the only way to set Amt, since the class has no setter for it.
   */
  public TaxRecordDetails1(ActiveOrHistoricCurrencyAndAmount amt) {
    this.amt = amt;
  }

  public TaxRecordDetails1() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName,
    String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Prd".equals(localName)) {
        if (parser.allowChild(0)) {
          this.prd = new TaxPeriod1();
          return this.prd;
        }
      }
      if ("Amt".equals(localName)) {
        if (parser.allowChild(-1, 1)) {
          this.amt = new ActiveOrHistoricCurrencyAndAmount();
          return this.amt;
        }
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Index 1 is Amt's position in createChild, so this check concerns Amt rather than Prd.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Prd", this.prd);
    writer.writeNamespacedElement(null, "Amt", this.amt);
  }
}
