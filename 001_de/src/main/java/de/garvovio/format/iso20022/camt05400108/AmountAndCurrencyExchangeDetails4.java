/*
 * Describes one proprietary amount: a free-text type, an amount carrying its currency, and
 * exchange details that only a setter or parsing fills. Children are matched by name to positions
 * 0, 1 and 2 while parsing. endElement checks up to the amount, and printValue writes Tp, Amt,
 * CcyXchg in that order.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmountAndCurrencyExchangeDetails4 extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Like amt, this has no setter and is filled only by the two-argument constructor or by parsing.
   */
  private Max35Text tp;

  public Max35Text getTp() {
    return tp;
  }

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

  public AmountAndCurrencyExchangeDetails4(Max35Text tp,
      ActiveOrHistoricCurrencyAndAmount amt) {
    super();
    this.tp = tp;
    this.amt = amt;
  }

  public AmountAndCurrencyExchangeDetails4() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Tp".equals(localName) && parser.allowChild(0))
        return this.tp = new Max35Text();
      if ("Amt".equals(localName) && parser.allowChild(1))
        return this.amt = new ActiveOrHistoricCurrencyAndAmount();
      if ("CcyXchg".equals(localName) && parser.allowChild(2))
        return this.ccyXchg = new CurrencyExchange5();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // 1 is the position of Amt, so Tp and Amt fall within the check while CcyXchg at 2 lies beyond
    // it.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Tp", this.tp);
    writer.writeNamespacedElement(null, "Amt", this.amt);
    writer.writeNamespacedElement(null, "CcyXchg", this.ccyXchg);
  }

}
