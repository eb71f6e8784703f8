/*
 * Models a currency-and-amount range element. createChild builds the Amt, CdtDbtInd and Ccy
 * children as the parser meets them. endElement hands index 2 to checkLastMandatory when the
 * element closes, and printValue writes the three children back out in that same order.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CurrencyAndAmountRange2 extends BaseElement {
  
  
  
  private static final long serialVersionUID = 1L;
  private ImpliedCurrencyAmountRangeChoice amt;
  private CreditDebitCode cdtDbtInd;
  private ActiveOrHistoricCurrencyCode ccy;
  
  public ImpliedCurrencyAmountRangeChoice getAmt() {
    return amt;
  }
  
  
  public CreditDebitCode getCdtDbtInd() {
    return cdtDbtInd;
  }
  
  public void setCdtDbtInd(CreditDebitCode value) {
    this.cdtDbtInd = value;
  }
  
  
  public ActiveOrHistoricCurrencyCode getCcy() {
    return ccy;
  }
  
  
  /**
   * Only cdtDbtInd has a setter, so amt and ccy are set only here or by parsing, and cdtDbtInd
   * stays null until it is set.
   */
  public CurrencyAndAmountRange2(ImpliedCurrencyAmountRangeChoice amt,ActiveOrHistoricCurrencyCode ccy) {
    this.amt = amt;
    this.ccy = ccy;
  }
  
  
  public CurrencyAndAmountRange2() {
  }
  
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (!parser.isParentUri(uri)) {
      return null;
    } else if ("Amt".equals(localName) && parser.allowChild(0)) {
      this.amt = new ImpliedCurrencyAmountRangeChoice();
      return this.amt;
    } else if ("CdtDbtInd".equals(localName) && parser.allowChild(1)) {
      this.cdtDbtInd = new CreditDebitCode();
      return this.cdtDbtInd;
    } else if ("Ccy".equals(localName) && parser.allowChild(0,2)) {
      this.ccy = new ActiveOrHistoricCurrencyCode();
      return this.ccy;
    }
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(2);
  }
  
  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Amt", this.amt);
    writer.writeNamespacedElement(null, "CdtDbtInd", this.cdtDbtInd);
    writer.writeNamespacedElement(null, "Ccy", this.ccy);
  }
  
  
  
  
}
