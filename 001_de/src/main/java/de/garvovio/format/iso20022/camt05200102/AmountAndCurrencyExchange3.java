/*
 * Holds four amount-and-exchange details, for instructed, transaction, counter-value and announced
 * posting amounts, plus any number of proprietary amounts. Every single field has a setter and no
 * constructor requires one, while the proprietary list is reached only through its getter.
 * createChild uses slots 0 to 4 in the same order that printValue writes the names.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class AmountAndCurrencyExchange3 extends BaseElement {
  private static final long serialVersionUID = 1L;
  private AmountAndCurrencyExchangeDetails3 instdAmt;
  public AmountAndCurrencyExchangeDetails3 getInstdAmt() { return instdAmt; }
  public void setInstdAmt (AmountAndCurrencyExchangeDetails3 baseElement) { instdAmt = baseElement; }
  private AmountAndCurrencyExchangeDetails3 txAmt;
  public AmountAndCurrencyExchangeDetails3 getTxAmt() { return txAmt; }
  public void setTxAmt (AmountAndCurrencyExchangeDetails3 baseElement) { txAmt = baseElement; }
  private AmountAndCurrencyExchangeDetails3 cntrValAmt;
  public AmountAndCurrencyExchangeDetails3 getCntrValAmt() { return cntrValAmt; }
  public void setCntrValAmt (AmountAndCurrencyExchangeDetails3 baseElement) { cntrValAmt = baseElement; }
  private AmountAndCurrencyExchangeDetails3 anncdPstngAmt;
  public AmountAndCurrencyExchangeDetails3 getAnncdPstngAmt() { return anncdPstngAmt; }
  public void setAnncdPstngAmt (AmountAndCurrencyExchangeDetails3 baseElement) { anncdPstngAmt = baseElement; }
  /**
   * Starts as an empty list, so the getter never returns null and parsed PrtryAmt entries can be
   * appended.
   */
  private List<AmountAndCurrencyExchangeDetails4> prtryAmts = new ArrayList<AmountAndCurrencyExchangeDetails4>(0);
  public List<AmountAndCurrencyExchangeDetails4> getPrtryAmts () { return prtryAmts; }
  @Override protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      // InstdAmt is checked with one number at slot 0; the later single fields pass -1 together
      // with slots 1 to 3.
      if ("InstdAmt".equals(name) && parser.allowChild(0)) {
        instdAmt = new AmountAndCurrencyExchangeDetails3();
        return instdAmt;
      }
      else if ("TxAmt".equals(name) && parser.allowChild(-1, 1)) {
        txAmt = new AmountAndCurrencyExchangeDetails3();
        return txAmt;
      }
      else if ("CntrValAmt".equals(name) && parser.allowChild(-1, 2)) {
        cntrValAmt = new AmountAndCurrencyExchangeDetails3();
        return cntrValAmt;
      }
      else if ("AnncdPstngAmt".equals(name) && parser.allowChild(-1, 3)) {
        anncdPstngAmt = new AmountAndCurrencyExchangeDetails3();
        return anncdPstngAmt;
      }
      else if ("PrtryAmt".equals(name) && parser.allowOrIsChild(-1, 4)) {
        AmountAndCurrencyExchangeDetails4 report = new AmountAndCurrencyExchangeDetails4();
        prtryAmts.add(report);
        return report;
      }
    }
    return null;
  }
  /**
   * Writes the fields in parser slot order and passes the list as a whole to writeElements.
   */
  @Override protected void printValue(XmlWriter writer) {
    writer.writeElement(null, "InstdAmt", instdAmt);
    writer.writeElement(null, "TxAmt", txAmt);
    writer.writeElement(null, "CntrValAmt", cntrValAmt);
    writer.writeElement(null, "AnncdPstngAmt", anncdPstngAmt);
    writer.writeElements(null, "PrtryAmt", prtryAmts);
  }
}
