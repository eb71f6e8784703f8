/*
 * Wraps the instructed amount of a payment as its single child. createChild builds the amount
 * element while parsing, endElement has the parser check index 0 when the element closes, and
 * printValue writes InstdAmt back out.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmountTypeSEPA extends BaseElement {

  private static final long serialVersionUID = 1L;

  private ActiveOrHistoricCurrencyAndAmountSEPA instdAmt;

  public ActiveOrHistoricCurrencyAndAmountSEPA getInstdAmt() {
    return instdAmt;
  }


  public AmountTypeSEPA(ActiveOrHistoricCurrencyAndAmountSEPA i) {
    this.instdAmt = i;
  }

  public AmountTypeSEPA() {
  }

  @Override
  protected BaseElement createChild(ElementParser ep, String uri, String localname, String qName) throws SAXException {
    BaseElement next = null;

    if (ep.isParentUri(uri) && "InstdAmt".equals(localname) && ep.allowChild(0)) {
      // The new amount element reads its own Ccy attribute and runs its own range checks; this
      // class only stores it.
      next = instdAmt = new ActiveOrHistoricCurrencyAndAmountSEPA();
    }

    return next;
  }

  @Override
  protected void endElement(ElementParser ep) throws SAXException {
    ep.checkLastMandatory(0);
    return;
  }

  @Override
  protected void printValue(XmlWriter xmlw) {
    xmlw.writeNamespacedElement(null, "InstdAmt", instdAmt);
  }
}
