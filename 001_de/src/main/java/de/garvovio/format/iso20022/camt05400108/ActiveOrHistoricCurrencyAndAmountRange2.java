/*
 * Models an amount range with a credit/debit marker and a currency, built child by child while
 * parsing and written back out in the order Amt, CdtDbtInd, Ccy. createChild maps each incoming
 * child name to a field and passes the parser a position number. endElement then checks that the
 * required part of the sequence was seen.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmountRange2 extends BaseElement {
  private static final long serialVersionUID = 1L;

  private ImpliedCurrencyAmountRange1Choice amt;

  public ImpliedCurrencyAmountRange1Choice getAmt() {
    return amt;
  }

  private CreditDebitCode cdtDbtInd;

  public CreditDebitCode getCdtDbtInd() {
    return this.cdtDbtInd;
  }

  public void setCdtDbtInd(CreditDebitCode cdtDbtInd) {
    this.cdtDbtInd = cdtDbtInd;
  }

  private ActiveOrHistoricCurrencyCode ccy;

  public ActiveOrHistoricCurrencyCode getCcy() {
    return ccy;
  }

  public ActiveOrHistoricCurrencyAndAmountRange2(
      ImpliedCurrencyAmountRange1Choice amt, ActiveOrHistoricCurrencyCode ccy) {
    super();
    this.amt = amt;
    this.ccy = ccy;
  }

  public ActiveOrHistoricCurrencyAndAmountRange2() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      // A child is created only when parser.allowChild accepts its position. The new object is
      // both stored in the field and returned, so the parser can go on to fill it.
      if ("Amt".equals(localName) && parser.allowChild(0))
        return this.amt = new ImpliedCurrencyAmountRange1Choice();
      if ("CdtDbtInd".equals(localName) && parser.allowChild(1))
        return this.cdtDbtInd = new CreditDebitCode();
      if ("Ccy".equals(localName) && parser.allowChild(0, 2))
        return this.ccy = new ActiveOrHistoricCurrencyCode();
    }
    // Null tells the caller that no field here takes a child with this namespace and name.
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // 2 is the position Ccy is given in createChild, so the check reaches up to the currency.
    parser.checkLastMandatory(2);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Amt", this.amt);
    writer.writeNamespacedElement(null, "CdtDbtInd", this.cdtDbtInd);
    writer.writeNamespacedElement(null, "Ccy", this.ccy);
  }

}
