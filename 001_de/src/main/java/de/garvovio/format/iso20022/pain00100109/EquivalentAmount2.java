/*
 * Pairs an amount with the currency of transfer, and both are mandatory. createChild fills the two
 * fields by element name, endElement checks the mandatory children, and printValue emits them as
 * Amt then CcyOfTrf.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class EquivalentAmount2 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private ActiveOrHistoricCurrencyAndAmount amt; // min 1, max 1
  public ActiveOrHistoricCurrencyAndAmount getAmt() { return amt; }

  private ActiveOrHistoricCurrencyCode ccyOfTrf; // min 1, max 1
  public ActiveOrHistoricCurrencyCode getCcyOfTrf() { return ccyOfTrf; }

  public EquivalentAmount2(ActiveOrHistoricCurrencyAndAmount amt, ActiveOrHistoricCurrencyCode ccyOfTrf) {
    this.amt = amt;

    this.ccyOfTrf = ccyOfTrf;

  }

  public EquivalentAmount2() {

  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
    // Each child is accepted only in the parent's namespace and tagged with its position: 0 for
    // Amt and 1 for CcyOfTrf, the same order printValue writes.
    if(parser.isParentUri(uri)) {
      if("Amt".equals(name) && parser.allowChild(0)) return (amt = new ActiveOrHistoricCurrencyAndAmount());
      if("CcyOfTrf".equals(name) && parser.allowChild(1)) return (ccyOfTrf = new ActiveOrHistoricCurrencyCode());
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The index passed is that of CcyOfTrf, the final child.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter xmlWriter) {
    xmlWriter.writeNamespacedElement(null, "Amt", amt);
    xmlWriter.writeNamespacedElement(null, "CcyOfTrf", ccyOfTrf);
  }

}
