/*
 * Represents one account notification and converts it between XML and objects in both directions.
 * createChild maps each incoming element name to a fresh child object, storing single children in
 * fields and appending repeated Intrst and Ntry elements to lists. The parser's allowChild and
 * allowOrIsChild calls receive positions 0 to 12, in the same order in which printValue writes the
 * thirteen elements. endElement hands position 7 to checkLastMandatory, and the three-argument
 * constructor fills the fields that have no setters.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class AccountNotification2 extends BaseElement {
  private static final long serialVersionUID = 1L;


  private Max35Text id;

  public Max35Text getId() {
    return id;
  }


  /**
   * Number is a type from this package, not java.lang.Number, which is abstract and could not be
   * created with new as createChild does.
   */
  private Number elctrncSeqNb;

  public Number getElctrncSeqNb() {
    return elctrncSeqNb;
  }

  public void setElctrncSeqNb(Number elctrncSeqNb) {
    this.elctrncSeqNb = elctrncSeqNb;
  }


  private Number lglSeqNb;

  public Number getLglSeqNb() {
    return lglSeqNb;
  }

  public void setLglSeqNb(Number lglSeqNb) {
    this.lglSeqNb = lglSeqNb;
  }


  private ISODateTime creDtTm;

  public ISODateTime getCreDtTm() {
    return creDtTm;
  }


  private DateTimePeriodDetails frToDt;

  public DateTimePeriodDetails getFrToDt() {
    return frToDt;
  }

  public void setFrToDt(DateTimePeriodDetails frToDt) {
    this.frToDt = frToDt;
  }


  private CopyDuplicate1Code cpyDplctInd;

  public CopyDuplicate1Code getCpyDplctInd() {
    return cpyDplctInd;
  }

  public void setCpyDplctInd(CopyDuplicate1Code cpyDplctInd) {
    this.cpyDplctInd = cpyDplctInd;
  }


  private ReportingSource1Choice rptgSrc;

  public ReportingSource1Choice getRptgSrc() {
    return rptgSrc;
  }

  public void setRptgSrc(ReportingSource1Choice rptgSrc) {
    this.rptgSrc = rptgSrc;
  }


  private CashAccount20 acct;

  public CashAccount20 getAcct() {
    return acct;
  }


  private CashAccount16 rltdAcct;

  public CashAccount16 getRltdAcct() {
    return rltdAcct;
  }

  public void setRltdAcct(CashAccount16 rltdAcct) {
    this.rltdAcct = rltdAcct;
  }


  /**
   * Holds the repeated Intrst elements. There is no setter, so callers add entries to the list
   * returned by getIntrsts, which is this same object.
   */
  private List<AccountInterest2> intrsts = new ArrayList<AccountInterest2>(0);

  public List<AccountInterest2> getIntrsts() {
    return intrsts;
  }


  private TotalTransactions2 txsSummry;

  public TotalTransactions2 getTxsSummry() {
    return txsSummry;
  }

  public void setTxsSummry(TotalTransactions2 txsSummry) {
    this.txsSummry = txsSummry;
  }


  /**
   * Holds the repeated Ntry elements, handled like intrsts: each is appended in document order and
   * is reachable only through getNtrys.
   */
  private List<ReportEntry2> ntrys = new ArrayList<ReportEntry2>(0);

  public List<ReportEntry2> getNtrys() {
    return ntrys;
  }


  private Max500Text addtlNtfctnInf;

  public Max500Text getAddtlNtfctnInf() {
    return addtlNtfctnInf;
  }

  public void setAddtlNtfctnInf(Max500Text addtlNtfctnInf) {
    this.addtlNtfctnInf = addtlNtfctnInf;
  }




  /**
   * Takes Id, CreDtTm and Acct, the only single-valued fields without setters. Every other field
   * starts null, and both lists start empty.
   */
  public AccountNotification2(Max35Text id, ISODateTime creDtTm, CashAccount20 acct) {
    this.id = id;
    this.creDtTm = creDtTm;
    this.acct = acct;
  }



  public AccountNotification2() {
  }


  /**
   * The first arguments 0, 3 and 7 are the positions of Id, CreDtTm and Acct, the fields the
   * constructor requires. Several later elements pass, as their first argument, the position of
   * the latest of these that comes before them. For example, Intrst passes 7 and 9 because Acct,
   * at 7, is the nearest of the three before Intrst's own position 9.
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localname, String rawName) throws SAXException {
    if (parser.isParentUri(namespaceURI)) {
      if ("Id".equals(localname) && parser.allowChild(0)) {
        return id = new Max35Text();
      }
      if ("ElctrncSeqNb".equals(localname) && parser.allowChild(1)) {
        return elctrncSeqNb = new Number();
      }
      if ("LglSeqNb".equals(localname) && parser.allowChild(0, 2)) {
        return lglSeqNb = new Number();
      }
      if ("CreDtTm".equals(localname) && parser.allowChild(0, 3)) {
        return creDtTm = new ISODateTime();
      }
      if ("FrToDt".equals(localname) && parser.allowChild(4)) {
        return frToDt = new DateTimePeriodDetails();
      }
      if ("CpyDplctInd".equals(localname) && parser.allowChild(3, 5)) {
        return cpyDplctInd = new CopyDuplicate1Code();
      }
      if ("RptgSrc".equals(localname) && parser.allowChild(3, 6)) {
        return rptgSrc = new ReportingSource1Choice();
      }
      if ("Acct".equals(localname) && parser.allowChild(3, 7)) {
        return acct = new CashAccount20();
      }
      if ("RltdAcct".equals(localname) && parser.allowChild(8)) {
        return rltdAcct = new CashAccount16();
      }
      if ("Intrst".equals(localname) && parser.allowOrIsChild(7, 9)) {
        AccountInterest2 intrst = new AccountInterest2();
        intrsts.add(intrst);
        return intrst;
      }
      if ("TxsSummry".equals(localname) && parser.allowChild(7, 10)) {
        return txsSummry = new TotalTransactions2();
      }
      if ("Ntry".equals(localname) && parser.allowOrIsChild(7, 11)) {
        ReportEntry2 ntry = new ReportEntry2();
        ntrys.add(ntry);
        return ntry;
      }
      if ("AddtlNtfctnInf".equals(localname) && parser.allowChild(7, 12)) {
        return addtlNtfctnInf = new Max500Text();
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Position 7 is Acct, the last of the three constructor fields in element order.
    parser.checkLastMandatory(7);
  }


  @Override
  protected void printValue(XmlWriter writer) {
    // Writes the children in the order in which createChild numbers them, so a parsed notification
    // is written back with its children in that order.
    writer.writeNamespacedElement(null, "Id", id);
    writer.writeNamespacedElement(null, "ElctrncSeqNb", elctrncSeqNb);
    writer.writeNamespacedElement(null, "LglSeqNb", lglSeqNb);
    writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
    writer.writeNamespacedElement(null, "FrToDt", frToDt);
    writer.writeNamespacedElement(null, "CpyDplctInd", cpyDplctInd);
    writer.writeNamespacedElement(null, "RptgSrc", rptgSrc);
    writer.writeNamespacedElement(null, "Acct", acct);
    writer.writeNamespacedElement(null, "RltdAcct", rltdAcct);
    writer.writeElements(null, "Intrst", intrsts);
    writer.writeNamespacedElement(null, "TxsSummry", txsSummry);
    writer.writeElements(null, "Ntry", ntrys);
    writer.writeNamespacedElement(null, "AddtlNtfctnInf", addtlNtfctnInf);
  }
}
