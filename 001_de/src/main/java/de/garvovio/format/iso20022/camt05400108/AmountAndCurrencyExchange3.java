/*
 * Groups up to four single amount details and any number of proprietary amounts. While parsing,
 * createChild maps each child name to its field, and for PrtryAmt it appends a new item to a list
 * each time one appears. printValue writes everything back in the same order: InstdAmt, TxAmt,
 * CntrValAmt, AnncdPstngAmt, then each PrtryAmt. The positions 0 to 4 handed to the parser follow
 * that order.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class AmountAndCurrencyExchange3 extends BaseElement {
  private static final long serialVersionUID = 1L;

  private AmountAndCurrencyExchangeDetails3 instdAmt;

  public AmountAndCurrencyExchangeDetails3 getInstdAmt() {
    return instdAmt;
  }

  public void setInstdAmt(AmountAndCurrencyExchangeDetails3 instdAmt) {
    this.instdAmt = instdAmt;
  }

  private AmountAndCurrencyExchangeDetails3 txAmt;

  public AmountAndCurrencyExchangeDetails3 getTxAmt() {
    return txAmt;
  }

  public void setTxAmt(AmountAndCurrencyExchangeDetails3 txAmt) {
    this.txAmt = txAmt;
  }

  private AmountAndCurrencyExchangeDetails3 cntrValAmt;

  public AmountAndCurrencyExchangeDetails3 getCntrValAmt() {
    return cntrValAmt;
  }

  public void setCntrValAmt(AmountAndCurrencyExchangeDetails3 cntrValAmt) {
    this.cntrValAmt = cntrValAmt;
  }

  private AmountAndCurrencyExchangeDetails3 anncdPstngAmt;

  public AmountAndCurrencyExchangeDetails3 getAnncdPstngAmt() {
    return anncdPstngAmt;
  }

  public void setAnncdPstngAmt(AmountAndCurrencyExchangeDetails3 anncdPstngAmt) {
    this.anncdPstngAmt = anncdPstngAmt;
  }

  /**
   * Starts empty with capacity 0 and grows as PrtryAmt children are parsed. It is never replaced,
   * so the getter always hands out this same list.
   */
  private List<AmountAndCurrencyExchangeDetails4> prtryAmts = new ArrayList<AmountAndCurrencyExchangeDetails4>(
      0);

  /**
   * Returns the live list, not a copy, so items a caller adds here are written by printValue.
   */
  public List<AmountAndCurrencyExchangeDetails4> getPrtryAmts() {
    return prtryAmts;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("InstdAmt".equals(localName) && parser.allowChild(0))
        return this.instdAmt = new AmountAndCurrencyExchangeDetails3();
      // From TxAmt on, allowChild receives two numbers, -1 and the child's position. The same form
      // is used for CntrValAmt at 2 and AnncdPstngAmt at 3.
      if ("TxAmt".equals(localName) && parser.allowChild(-1, 1))
        return this.txAmt = new AmountAndCurrencyExchangeDetails3();
      if ("CntrValAmt".equals(localName) && parser.allowChild(-1, 2))
        return this.cntrValAmt = new AmountAndCurrencyExchangeDetails3();
      if ("AnncdPstngAmt".equals(localName) && parser.allowChild(-1, 3))
        return this.anncdPstngAmt = new AmountAndCurrencyExchangeDetails3();
      // The single fields take one object each, and a later child of the same name that is allowed
      // through would replace it. PrtryAmt items are appended instead, so three PrtryAmt children
      // give a list of three in document order.
      if ("PrtryAmt".equals(localName) && parser.allowOrIsChild(-1, 4)) {
        AmountAndCurrencyExchangeDetails4 prtryAmt = new AmountAndCurrencyExchangeDetails4();
        prtryAmts.add(prtryAmt);
        return prtryAmt;
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "InstdAmt", this.instdAmt);
    writer.writeNamespacedElement(null, "TxAmt", this.txAmt);
    writer.writeNamespacedElement(null, "CntrValAmt", this.cntrValAmt);
    writer.writeNamespacedElement(null, "AnncdPstngAmt", this.anncdPstngAmt);
    // The list comes last, matching the position 4 it has while parsing.
    writer.writeElements(null, "PrtryAmt", prtryAmts);
  }

}
