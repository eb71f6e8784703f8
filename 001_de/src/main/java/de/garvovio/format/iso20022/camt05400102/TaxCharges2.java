/*
 * Maps an element with optional Id, Rate and Amt children onto fields. createChild creates and
 * stores each child as its tag is met, and printValue writes them back as Id, Rate, Amt, the same
 * order as the indexes 0, 1 and 2 passed to the parser.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Tax identification, rate and amount.
 */
public class TaxCharges2 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private Max35Text id; // [0..1]
  public Max35Text getId() {
    return id;
  }
  public void setId(Max35Text id) {
    this.id = id;
  }

  private PercentageRate rate; // [0..1]
  public PercentageRate getRate() {
    return rate;
  }
  public void setRate(PercentageRate rate) {
    this.rate = rate;
  }

  private ActiveOrHistoricCurrencyAndAmount amt; // [0..1]
  public ActiveOrHistoricCurrencyAndAmount getAmt() {
    return amt;
  }
  public void setAmt(ActiveOrHistoricCurrencyAndAmount amt) {
    this.amt = amt;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, java.lang.String uri, java.lang.String localName, java.lang.String qName) throws SAXException {
    // Names are compared only after isParentUri accepts the namespace. A tag that matches no
    // branch, or fails its allowChild check, yields null.
    if (parser.isParentUri(uri)) {
      if ("Id".equals(localName) && parser.allowChild(0)) {
        return id = new Max35Text();
      } else if ("Rate".equals(localName) && parser.allowChild(-1, 1)) {
        return rate = new PercentageRate();
      } else if ("Amt".equals(localName) && parser.allowChild(-1, 2)) {
        return amt = new ActiveOrHistoricCurrencyAndAmount();
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter w) {
    w.writeElement(null, "Id", id);
    w.writeElement(null, "Rate", rate);
    w.writeElement(null, "Amt", amt);
  }
}
