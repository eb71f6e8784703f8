/*
 * Maps an element with an optional Prd period and a mandatory Amt amount. createChild stores each
 * one as its tag arrives, endElement hands the parser a check once the element closes, and
 * printValue writes Prd then Amt.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Provides details on the tax period and amount.
 */
public class TaxRecordDetails1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private TaxPeriod1 prd; // [0..1]
  public TaxPeriod1 getPrd() {
    return prd;
  }
  public void setPrd(TaxPeriod1 prd) {
    this.prd = prd;
  }

  /**
   * Has no setter, so it is set only by the one-argument constructor or by parsing. The
   * no-argument constructor leaves it null until an Amt tag is read.
   */
  private ActiveOrHistoricCurrencyAndAmount amt; // [1..1]
  public ActiveOrHistoricCurrencyAndAmount getAmt() {
    return amt;
  }

  public TaxRecordDetails1(ActiveOrHistoricCurrencyAndAmount amt) {
    this.amt = amt;
  }

  public TaxRecordDetails1() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, java.lang.String uri, java.lang.String localName, java.lang.String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Prd".equals(localName) && parser.allowChild(0)) {
        return prd = new TaxPeriod1();
      } else if ("Amt".equals(localName) && parser.allowChild(-1, 1)) {
        return amt = new ActiveOrHistoricCurrencyAndAmount();
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The argument 1 is the index Amt gets in createChild, so it must change if Amt moves.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter w) {
    w.writeElement(null, "Prd", prd);
    w.writeElement(null, "Amt", amt);
  }
}
