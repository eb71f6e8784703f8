/*
 * Pairs an amount carrying its currency with exchange details. Parsing fills Amt and CcyXchg from
 * child elements by name, endElement checks the required part, and printValue writes Amt then
 * CcyXchg.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmountAndCurrencyExchangeDetails3 extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * No setter exists, so this is set only through the one-argument constructor or while parsing.
   */
  private ActiveOrHistoricCurrencyAndAmount amt;

  public ActiveOrHistoricCurrencyAndAmount getAmt() {
    return amt;
  }

  private CurrencyExchange5 ccyXchg;

  public CurrencyExchange5 getCcyXchg() {
    return ccyXchg;
  }

  public void setCcyXchg(CurrencyExchange5 ccyXchg) {
    this.ccyXchg = ccyXchg;
  }

  public AmountAndCurrencyExchangeDetails3(
      ActiveOrHistoricCurrencyAndAmount amt) {
    super();
    this.amt = amt;
  }

  public AmountAndCurrencyExchangeDetails3() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Amt".equals(localName) && parser.allowChild(0))
        return this.amt = new ActiveOrHistoricCurrencyAndAmount();
      if ("CcyXchg".equals(localName) && parser.allowChild(1))
        return this.ccyXchg = new CurrencyExchange5();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // 0 is Amt's position in createChild, so the check stops short of CcyXchg at position 1.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Amt", this.amt);
    writer.writeNamespacedElement(null, "CcyXchg", this.ccyXchg);
  }

}
