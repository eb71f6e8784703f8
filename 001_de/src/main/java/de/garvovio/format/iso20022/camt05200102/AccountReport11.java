/*
 * Represents one account report: identification, sequence numbers, creation time, period, copy
 * indicator, reporting source, accounts, interest, balances, a transaction summary, entries and
 * free text. The parser builds it one child at a time through createChild, which creates the
 * matching object, stores it (appending for Intrst, Bal and Ntry) and returns it to be filled.
 * Each name is checked with allowChild or allowOrIsChild using a slot from 0 to 13 that follows
 * printValue's order. The three-argument constructor fills Id, CreDtTm and Acct, which are the
 * only fields without setters.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class AccountReport11 extends BaseElement {
  private static final long serialVersionUID = 1L;
  /**
   * Id, CreDtTm and Acct can be set only by the three-argument constructor or by parsing.
   */
  private Max35Text id;
  public Max35Text getId() { return id; }
  private Number elctrncSeqNb;
  public Number getElctrncSeqNb() { return elctrncSeqNb; }
  public void setElctrncSeqNb (Number baseElement) { elctrncSeqNb = baseElement; }
  private Number lglSeqNb;
  public Number getLglSeqNb() { return lglSeqNb; }
  public void setLglSeqNb (Number baseElement) { lglSeqNb = baseElement; }
  private ISODateTime creDtTm;
  public ISODateTime getCreDtTm() { return creDtTm; }
  private DateTimePeriodDetails frToDt;
  public DateTimePeriodDetails getFrToDt() { return frToDt; }
  public void setFrToDt (DateTimePeriodDetails baseElement) { frToDt = baseElement; }
  private CopyDuplicate1Code cpyDplctInd;
  public CopyDuplicate1Code getCpyDplctInd() { return cpyDplctInd; }
  public void setCpyDplctInd (CopyDuplicate1Code baseElement) { cpyDplctInd = baseElement; }
  private ReportingSource1Choice rptgSrc;
  public ReportingSource1Choice getRptgSrc() { return rptgSrc; }
  public void setRptgSrc (ReportingSource1Choice baseElement) { rptgSrc = baseElement; }
  private CashAccount20 acct;
  public CashAccount20 getAcct() { return acct; }
  private CashAccount16 rltdAcct;
  public CashAccount16 getRltdAcct() { return rltdAcct; }
  public void setRltdAcct (CashAccount16 baseElement) { rltdAcct = baseElement; }
  /**
   * The three lists start empty and the getters return the fields themselves, so callers add
   * interests, balances and entries through them.
   */
  private List<AccountInterest2> intrsts = new ArrayList<AccountInterest2>(0);
  public List<AccountInterest2> getIntrsts () { return intrsts; }
  private List<CashBalance3> bals = new ArrayList<CashBalance3>(0);
  public List<CashBalance3> getBals () { return bals; }
  private TotalTransactions2 txsSummry;
  public TotalTransactions2 getTxsSummry() { return txsSummry; }
  public void setTxsSummry (TotalTransactions2 baseElement) { txsSummry = baseElement; }
  private List<ReportEntry2> ntrys = new ArrayList<ReportEntry2>(0);
  public List<ReportEntry2> getNtrys () { return ntrys; }
  private Max500Text addtlRptInf;
  public Max500Text getAddtlRptInf() { return addtlRptInf; }
  public void setAddtlRptInf (Max500Text baseElement) { addtlRptInf = baseElement; }
  public AccountReport11 (Max35Text id, ISODateTime creDtTm, CashAccount20 acct) {
    this.id = id;
    this.creDtTm = creDtTm;
    this.acct = acct;
  }
  public AccountReport11 () { }
  @Override protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      // Id, ElctrncSeqNb, FrToDt and RltdAcct pass one number and the others pass two. The single
      // number, or the second of a pair, is the child's slot, matching its place in printValue,
      // for example 0 for Id and 13 for AddtlRptInf.
      if ("Id".equals(name) && parser.allowChild(0)) {
        this.id = new Max35Text();
        return id;
      }
      else if ("ElctrncSeqNb".equals(name) && parser.allowChild(1)) {
        elctrncSeqNb = new Number();
        return elctrncSeqNb;
      }
      else if ("LglSeqNb".equals(name) && parser.allowChild(0, 2)) {
        lglSeqNb = new Number();
        return lglSeqNb;
      }
      else if ("CreDtTm".equals(name) && parser.allowChild(0, 3)) {
        creDtTm = new ISODateTime();
        return creDtTm;
      }
      else if ("FrToDt".equals(name) && parser.allowChild(4)) {
        frToDt = new DateTimePeriodDetails();
        return frToDt;
      }
      else if ("CpyDplctInd".equals(name) && parser.allowChild(3, 5)) {
        cpyDplctInd = new CopyDuplicate1Code();
        return cpyDplctInd;
      }
      else if ("RptgSrc".equals(name) && parser.allowChild(3, 6)) {
        rptgSrc = new ReportingSource1Choice();
        return rptgSrc;
      }
      else if ("Acct".equals(name) && parser.allowChild(3, 7)) {
        acct = new CashAccount20();
        return acct;
      }
      else if ("RltdAcct".equals(name) && parser.allowChild(8)) {
        rltdAcct = new CashAccount16();
        return rltdAcct;
      }
      else if ("Intrst".equals(name) && parser.allowOrIsChild(7, 9)) {
        AccountInterest2 report = new AccountInterest2();
        intrsts.add(report);
        return report;
      }
      else if ("Bal".equals(name) && parser.allowOrIsChild(7, 10)) {
        CashBalance3 report = new CashBalance3();
        bals.add(report);
        return report;
      }
      else if ("TxsSummry".equals(name) && parser.allowChild(7, 11)) {
        txsSummry = new TotalTransactions2();
        return txsSummry;
      }
      else if ("Ntry".equals(name) && parser.allowOrIsChild(7, 12)) {
        ReportEntry2 report = new ReportEntry2();
        ntrys.add(report);
        return report;
      }
      else if ("AddtlRptInf".equals(name) && parser.allowChild(7, 13)) {
        addtlRptInf = new Max500Text();
        return addtlRptInf;
      }
    }
    return null;
  }
  /**
   * Passes 7, which is Acct's slot and also the largest first argument used by the two-number
   * checks above.
   */
  @Override protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(7);
  }
  /**
   * Writes slots 0 to 13 in order, passing null fields and empty lists to the writer unchanged;
   * how it treats them is up to XmlWriter.
   */
  @Override protected void printValue(XmlWriter writer) {
    writer.writeElement(null, "Id", id);
    writer.writeElement(null, "ElctrncSeqNb", elctrncSeqNb);
    writer.writeElement(null, "LglSeqNb", lglSeqNb);
    writer.writeElement(null, "CreDtTm", creDtTm);
    writer.writeElement(null, "FrToDt", frToDt);
    writer.writeElement(null, "CpyDplctInd", cpyDplctInd);
    writer.writeElement(null, "RptgSrc", rptgSrc);
    writer.writeElement(null, "Acct", acct);
    writer.writeElement(null, "RltdAcct", rltdAcct);
    writer.writeElements(null, "Intrst", intrsts);
    writer.writeElements(null, "Bal", bals);
    writer.writeElement(null, "TxsSummry", txsSummry);
    writer.writeElements(null, "Ntry", ntrys);
    writer.writeElement(null, "AddtlRptInf", addtlRptInf);
  }
}
