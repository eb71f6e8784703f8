/*
 * Groups the amounts of one transaction, four optional single amounts and a list of proprietary
 * amounts, and converts them between XML and objects. createChild creates a child for each known
 * element name in the order InstdAmt, TxAmt, CntrValAmt, AnncdPstngAmt, PrtryAmt, at positions 0
 * to 4, and printValue writes them in that same order. Unlike the classes with required fields, it
 * overrides no endElement. Its later children pass -1 as their first argument, and every single
 * field has a setter.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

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
   * PrtryAmt may repeat. Each parsed one is appended here in document order, and callers add their
   * own through the list returned by getPrtryAmts.
   */
  private List<AmountAndCurrencyExchangeDetails4> prtryAmts = new ArrayList<AmountAndCurrencyExchangeDetails4>(0);

  public List<AmountAndCurrencyExchangeDetails4> getPrtryAmts() {
    return prtryAmts;
  }



  /**
   * The four single amounts share the type AmountAndCurrencyExchangeDetails3, so the element name
   * alone decides which field receives a parsed child. Any other name or namespace returns null.
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localname, String rawName) throws SAXException {
    if (parser.isParentUri(namespaceURI)) {
      if ("InstdAmt".equals(localname) && parser.allowChild(0)) {
        return instdAmt = new AmountAndCurrencyExchangeDetails3();
      }
      if ("TxAmt".equals(localname) && parser.allowChild(-1, 1)) {
        return txAmt = new AmountAndCurrencyExchangeDetails3();
      }
      if ("CntrValAmt".equals(localname) && parser.allowChild(-1, 2)) {
        return cntrValAmt = new AmountAndCurrencyExchangeDetails3();
      }
      if ("AnncdPstngAmt".equals(localname) && parser.allowChild(-1, 3)) {
        return anncdPstngAmt = new AmountAndCurrencyExchangeDetails3();
      }
      if ("PrtryAmt".equals(localname) && parser.allowOrIsChild(-1, 4)) {
        AmountAndCurrencyExchangeDetails4 prtryAmt = new AmountAndCurrencyExchangeDetails4();
        prtryAmts.add(prtryAmt);
        return prtryAmt;
      }
    }
    return null;
  }


  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "InstdAmt", instdAmt);
    writer.writeNamespacedElement(null, "TxAmt", txAmt);
    writer.writeNamespacedElement(null, "CntrValAmt", cntrValAmt);
    writer.writeNamespacedElement(null, "AnncdPstngAmt", anncdPstngAmt);
    writer.writeElements(null, "PrtryAmt", prtryAmts);
  }
}
