package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Provides information relating to the parties associated with the underlying
 * transaction.
 */

public class TransactionParties6 extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Party that initiated the transaction.
   */
  private Party40Choice initgPty;

  public Party40Choice getInitgPty() {
    return initgPty;
  }

  public void setInitgPty(Party40Choice initgPty) {
    this.initgPty = initgPty;
  }

  /**
   * Party that owes an amount of money to the (ultimate) creditor.
   */
  private Party40Choice dbtr;

  public Party40Choice getDbtr() {
    return dbtr;
  }

  public void setDbtr(Party40Choice dbtr) {
    this.dbtr = dbtr;
  }

  /**
   * Unambiguous identification of the account of the debtor to which a debit
   * entry will be made as a result of the execution of the payment transaction.
   */
  private CashAccount38 dbtrAcct;

  public CashAccount38 getDbtrAcct() {
    return dbtrAcct;
  }

  public void setDbtrAcct(CashAccount38 dbtrAcct) {
    this.dbtrAcct = dbtrAcct;
  }

  /**
   * Party that owes an amount of money to the (ultimate) creditor.
   */
  private Party40Choice ultmtDbtr;

  public Party40Choice getUltmtDbtr() {
    return ultmtDbtr;
  }

  public void setUltmtDbtr(Party40Choice ultmtDbtr) {
    this.ultmtDbtr = ultmtDbtr;
  }

  /**
   * Party to which an amount of money is due.
   */
  private Party40Choice cdtr;

  public Party40Choice getCdtr() {
    return cdtr;
  }

  public void setCdtr(Party40Choice cdtr) {
    this.cdtr = cdtr;
  }

  /**
   * Unambiguous identification of the account of the creditor to which a credit
   * entry will be made as a result of the execution of the payment
   * transaction.
   */
  private CashAccount38 cdtrAcct;

  public CashAccount38 getCdtrAcct() {
    return cdtrAcct;
  }

  public void setCdtrAcct(CashAccount38 cdtrAcct) {
    this.cdtrAcct = cdtrAcct;
  }

  /**
   * Party that is due the amount of money from the debtor.
   */
  private Party40Choice ultmtCdtr;

  public Party40Choice getUltmtCdtr() {
    return ultmtCdtr;
  }

  public void setUltmtCdtr(Party40Choice ultmtCdtr) {
    this.ultmtCdtr = ultmtCdtr;
  }

  /**
   * Information about the trading party.
   */
  private Party40Choice tradgPty;

  public Party40Choice getTradgPty() {
    return tradgPty;
  }

  public void setTradgPty(Party40Choice tradgPty) {
    this.tradgPty = tradgPty;
  }

  /**
   * Additional set of elements used to identify a party involved in (a chain
   * of) transactions related to the original transaction.
   */
  private List<ProprietaryParty5> prtrys = new ArrayList<>(0);

  /**
   * Returns the live list, not a copy. There is no setter, so proprietary parties are added
   * through this list.
   */
  public List<ProprietaryParty5> getPrtrys() {
    return prtrys;
  }

  /**
   * The numbers passed to the parser follow the order printValue writes, from InitgPty at 0 to
   * Prtry at 8. A new or moved element needs both places changed together.
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("InitgPty".equals(localName) 
          && parser.allowChild(0)) {
        return initgPty = new Party40Choice();
      } else if ("Dbtr".equals(localName) 
          && parser.allowChild(-1, 1)) {
        // Dbtr, UltmtDbtr, Cdtr, UltmtCdtr, TradgPty and InitgPty all use Party40Choice. Only the
        // element name decides which role a holder lands in, so a wrong name string quietly puts a
        // party in another role.
        return dbtr = new Party40Choice();
      } else if ("DbtrAcct".equals(localName) 
          && parser.allowChild(-1, 2)) {
        return dbtrAcct = new CashAccount38();
      } else if ("UltmtDbtr".equals(localName) 
          && parser.allowChild(-1, 3)) {
        return ultmtDbtr = new Party40Choice();
      } else if ("Cdtr".equals(localName) 
          && parser.allowChild(-1, 4)) {
        return cdtr = new Party40Choice();
      } else if ("CdtrAcct".equals(localName) 
          && parser.allowChild(-1, 5)) {
        return cdtrAcct = new CashAccount38();
      } else if ("UltmtCdtr".equals(localName) 
          && parser.allowChild(-1, 6)) {
        return ultmtCdtr = new Party40Choice();
      } else if ("TradgPty".equals(localName) 
          && parser.allowChild(-1, 7)) {
        return tradgPty = new Party40Choice();
      } else if ("Prtry".equals(localName) 
          && parser.allowOrIsChild(-1, 8)) {
        // Each Prtry occurrence appends a new entry in document order.
        ProprietaryParty5 child = new ProprietaryParty5();
        prtrys.add(child);
        return child;
      }
    }
    // Unknown names, and known names from another namespace, get no holder.
    return null;
  }
  
  @Override
  protected void printValue(XmlWriter writer) {
    // This order must stay aligned with the indices used in createChild.
    writer.writeElement(null, "InitgPty", initgPty);
    writer.writeElement(null, "Dbtr", dbtr);
    writer.writeElement(null, "DbtrAcct", dbtrAcct);
    writer.writeElement(null, "UltmtDbtr", ultmtDbtr);
    writer.writeElement(null, "Cdtr", cdtr);
    writer.writeElement(null, "CdtrAcct", cdtrAcct);
    writer.writeElement(null, "UltmtCdtr", ultmtCdtr);
    writer.writeElement(null, "TradgPty", tradgPty);
    writer.writeElements(null, "Prtry", prtrys);
  }
}
