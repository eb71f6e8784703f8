package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Set of elements used to provide information on the dates applicable to the transaction.
 */

public class TransactionDates3 extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Date and time at which an acceptance and legal commitment relating to the
   * transaction occurred.
   */
  private ISODateTime accptncDtTm;

  public ISODateTime getAccptncDtTm() {
    return accptncDtTm;
  }

  public void setAccptncDtTm(ISODateTime accptncDtTm) {
    this.accptncDtTm = accptncDtTm;
  }

  /**
   * Date at which the contracted trade activity legally settles.
   */
  private ISODate tradActvtyCtrctlSttlmDt;

  public ISODate getTradActvtyCtrctlSttlmDt() {
    return tradActvtyCtrctlSttlmDt;
  }

  public void setTradActvtyCtrctlSttlmDt(ISODate tradActvtyCtrctlSttlmDt) {
    this.tradActvtyCtrctlSttlmDt = tradActvtyCtrctlSttlmDt;
  }

  /**
   * Date at which the transaction was executed on the market under the rules
   * of the exchange.
   */
  private ISODate tradDt;

  public ISODate getTradDt() {
    return tradDt;
  }

  public void setTradDt(ISODate tradDt) {
    this.tradDt = tradDt;
  }

  /**
   * Date at which the payment transaction, which is equivalent to the
   * securities transaction, settles. The exchange of delivery versus payment
   * (DvP) or payment versus payment (PvP) takes place on this date.
   */
  private ISODate intrBkSttlmDt;

  public ISODate getIntrBkSttlmDt() {
    return intrBkSttlmDt;
  }

  public void setIntrBkSttlmDt(ISODate intrBkSttlmDt) {
    this.intrBkSttlmDt = intrBkSttlmDt;
  }

  /**
   * Date from which interest or income starts being calculated based on the
   * terms and conditions of the underlying financial instrument, when the
   * financial instrument (bond, money market instrument, funds holdings) was
   * issued or paid for the first time.
   */
  private ISODate startDt;

  public ISODate getStartDt() {
    return startDt;
  }

  public void setStartDt(ISODate startDt) {
    this.startDt = startDt;
  }

  /**
   * Date up to which interest or income is calculated, based on the terms and
   * conditions of the underlying financial instrument.
   */
  private ISODate endDt;

  public ISODate getEndDt() {
    return endDt;
  }

  public void setEndDt(ISODate endDt) {
    this.endDt = endDt;
  }

  /**
   * Date and time at which a transaction was entered by the instructing party.
   */
  private ISODateTime txDtTm;

  public ISODateTime getTxDtTm() {
    return txDtTm;
  }

  public void setTxDtTm(ISODateTime txDtTm) {
    this.txDtTm = txDtTm;
  }

  /**
   * Additional set of elements used to identify specific transaction dates.
   */
  private List<ProprietaryDate3> prtrys = new ArrayList<>(0);

  /**
   * Returns the live list, not a copy. There is no setter, so callers add proprietary dates
   * through this list. It starts empty, and printValue writes its entries in list order.
   */
  public List<ProprietaryDate3> getPrtrys() {
    return prtrys;
  }

  /**
   * Each child element in the parent's namespace gets a new holder, stored in its field. The
   * numbers passed to the parser follow the order printValue writes, from AccptncDtTm at 0 to
   * Prtry at 7. Adding or moving an element means changing both places together.
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("AccptncDtTm".equals(localName) && parser.allowChild(0)) {
        return accptncDtTm = new ISODateTime();
      } else if ("TradActvtyCtrctlSttlmDt".equals(localName) 
          && parser.allowChild(-1, 1)) {
        return tradActvtyCtrctlSttlmDt = new ISODate();
      } else if ("TradDt".equals(localName) 
          && parser.allowChild(-1, 2)) {
        return tradDt = new ISODate();
      } else if ("IntrBkSttlmDt".equals(localName) 
          && parser.allowChild(-1, 3)) {
        return intrBkSttlmDt = new ISODate();
      } else if ("StartDt".equals(localName) 
          && parser.allowChild(-1, 4)) {
        return startDt = new ISODate();
      } else if ("EndDt".equals(localName) 
          && parser.allowChild(-1, 5)) {
        return endDt = new ISODate();
      } else if ("TxDtTm".equals(localName) 
          && parser.allowChild(-1, 6)) {
        return txDtTm = new ISODateTime();
      } else if ("Prtry".equals(localName) 
          && parser.allowOrIsChild(-1, 7)) {
        // Each Prtry occurrence gets its own entry, appended in document order, unlike the
        // single-valued fields above.
        ProprietaryDate3 child = new ProprietaryDate3();
        prtrys.add(child);
        return child;
      }
    }
    // Unknown names, and known names from another namespace, get no holder.
    return null;
  }

  /**
   * Elements are written in the same sequence as the indices used in createChild, and the two must
   * stay aligned.
   */
  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeElement(null, "AccptncDtTm", accptncDtTm);
    writer.writeElement(null, "TradActvtyCtrctlSttlmDt", tradActvtyCtrctlSttlmDt);
    writer.writeElement(null, "TradDt", tradDt);
    writer.writeElement(null, "IntrBkSttlmDt", intrBkSttlmDt);
    writer.writeElement(null, "StartDt", startDt);
    writer.writeElement(null, "EndDt", endDt);
    writer.writeElement(null, "TxDtTm", txDtTm);
    writer.writeElements(null, "Prtry", prtrys);
  }  
}
