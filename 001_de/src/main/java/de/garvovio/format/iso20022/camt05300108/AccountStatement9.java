/*
 * Represents one account statement: its identifier, pagination, sequence numbers, creation time,
 * period, copy indicator, reporting source, the account and related account, interest items,
 * balances, a transaction summary, report entries and additional text. createChild is called for
 * each child tag in the statement namespace. It builds the matching object, stores it in a field
 * or appends it to a list, and returns it so the parser fills it. endElement runs a final parser
 * check at position 12. printValue writes every field back in the same order as the positions
 * checked during parsing.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * 
 * This component specifies the reporting structure for setting out the
 * transactions booked to the account.
 *
 */
public class AccountStatement9 extends BaseElement {

  private static final long serialVersionUID = 1L;
  
  /**
   * Set only by the two-argument constructor or by parsing, because there is no setter; the same
   * holds for acct.
   */
  private Max35Text id;
  private Pagination1 stmtPgntn;
  private Number elctrncSeqNb;
  private SequenceRange1Choice rptgSeq;
  private Number lglSeqNb;
  private ISODateTime creDtTm;
  private DateTimePeriod1 frToDt;
  private CopyDuplicate1Code cpyDplctInd;
  private ReportingSource1Choice rptgSrc;
  private CashAccount39 acct;
  private CashAccount38 rltdAcct;
  private List<AccountInterest4> intrsts = new ArrayList<AccountInterest4>(0);
  /**
   * The initial capacity of 1 only sizes the backing array, so the list still starts empty like
   * the others.
   */
  private List<CashBalance8> bals = new ArrayList<CashBalance8>(1);
  private TotalTransactions6 txsSummry;
  private List<ReportEntry10> ntrys = new ArrayList<ReportEntry10>(0);
  private Max500Text addtlStmtInf;

  public Max35Text getId() {
    return id;
  }

  public Pagination1 getStmtPgntn() {
    return stmtPgntn;
  }

  public void setStmtPgntn(Pagination1 value) {
    this.stmtPgntn = value;
  }

  public Number getElctrncSeqNb() {
    return elctrncSeqNb;
  }

  public void setElctrncSeqNb(Number value) {
    this.elctrncSeqNb = value;
  }

  public SequenceRange1Choice getRptgSeq() {
    return rptgSeq;
  }

  public void setRptgSeq(SequenceRange1Choice value) {
    this.rptgSeq = value;
  }

  public Number getLglSeqNb() {
    return lglSeqNb;
  }

  public void setLglSeqNb(Number value) {
    this.lglSeqNb = value;
  }

  public ISODateTime getCreDtTm() {
    return creDtTm;
  }

  public void setCreDtTm(ISODateTime value) {
    this.creDtTm = value;
  }

  public DateTimePeriod1 getFrToDt() {
    return frToDt;
  }

  public void setFrToDt(DateTimePeriod1 value) {
    this.frToDt = value;
  }

  public CopyDuplicate1Code getCpyDplctInd() {
    return cpyDplctInd;
  }

  public void setCpyDplctInd(CopyDuplicate1Code value) {
    this.cpyDplctInd = value;
  }

  public ReportingSource1Choice getRptgSrc() {
    return rptgSrc;
  }

  public void setRptgSrc(ReportingSource1Choice value) {
    this.rptgSrc = value;
  }

  public CashAccount39 getAcct() {
    return acct;
  }

  public CashAccount38 getRltdAcct() {
    return rltdAcct;
  }

  public void setRltdAcct(CashAccount38 value) {
    this.rltdAcct = value;
  }

  public List<AccountInterest4> getIntrsts() {
    return intrsts;
  }

  public List<CashBalance8> getBals() {
    return bals;
  }

  public TotalTransactions6 getTxsSummry() {
    return txsSummry;
  }

  public void setTxsSummry(TotalTransactions6 value) {
    this.txsSummry = value;
  }

  public List<ReportEntry10> getNtrys() {
    return ntrys;
  }

  public Max500Text getAddtlStmtInf() {
    return addtlStmtInf;
  }

  public void setAddtlStmtInf(Max500Text value) {
    this.addtlStmtInf = value;
  }

  /**
   * Takes the identifier and the account, the two single-valued fields that otherwise can only be
   * filled by parsing.
   */
  public AccountStatement9(Max35Text id, CashAccount39 acct) {
    this.id = id;
    this.acct = acct;
  }

  public AccountStatement9() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
    if(parser.isParentUri(namespaceURI)) {
      // Each branch passes the element's position in sequence order, matching the order used by
      // printValue. For example, Id is 0, Acct is 9 and AddtlStmtInf is 15. The first argument of
      // the two-argument checks (0, 9 or 12) varies between groups of branches.
      if("Id".equals(localName) && parser.allowChild(0)) {
        id = new Max35Text();
        return id;
      }
      if("StmtPgntn".equals(localName) && parser.allowChild(1)) {
        stmtPgntn = new Pagination1();
        return stmtPgntn;
      }
      if("ElctrncSeqNb".equals(localName) && parser.allowChild(0, 2)) {
        elctrncSeqNb = new Number();
        return elctrncSeqNb;
      }
      if("RptgSeq".equals(localName) && parser.allowChild(0, 3)) {
        rptgSeq = new SequenceRange1Choice();
        return rptgSeq;
      }
      if("LglSeqNb".equals(localName) && parser.allowChild(0, 4)) {
        lglSeqNb = new Number();
        return lglSeqNb;
      }
      if("CreDtTm".equals(localName) && parser.allowChild(0, 5)) {
        creDtTm = new ISODateTime();
        return creDtTm;
      }
      if("FrToDt".equals(localName) && parser.allowChild(0, 6)) {
        frToDt = new DateTimePeriod1();
        return frToDt;
      }
      if("CpyDplctInd".equals(localName) && parser.allowChild(0, 7)) {
        cpyDplctInd = new CopyDuplicate1Code();
        return cpyDplctInd;
      }
      if("RptgSrc".equals(localName) && parser.allowChild(0, 8)) {
        rptgSrc = new ReportingSource1Choice();
        return rptgSrc;
      }
      if("Acct".equals(localName) && parser.allowChild(0, 9)) {
        acct = new CashAccount39();
        return acct;
      }
      if("RltdAcct".equals(localName) && parser.allowChild(10)) {
        rltdAcct = new CashAccount38();
        return rltdAcct;
      }
      // Intrst, Bal and Ntry each create a new object per occurrence and append it. Repeated tags
      // therefore accumulate in document order instead of replacing the previous value.
      if("Intrst".equals(localName) && parser.allowOrIsChild(9, 11)) {
        AccountInterest4 e = new AccountInterest4();
        intrsts.add(e);
        return e;
      }
      if("Bal".equals(localName) && parser.allowOrIsChild(9, 12)) {
        CashBalance8 e = new CashBalance8();
        bals.add(e);
        return e;
      }
      if("TxsSummry".equals(localName) && parser.allowChild(13)) {
        txsSummry = new TotalTransactions6();
        return txsSummry;
      }
      if("Ntry".equals(localName) && parser.allowOrIsChild(12, 14)) {
        ReportEntry10 e = new ReportEntry10();
        ntrys.add(e);
        return e;
      }
      if("AddtlStmtInf".equals(localName) && parser.allowChild(12, 15)) {
        addtlStmtInf = new Max500Text();
        return addtlStmtInf;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The argument 12 is the position of the Bal branch. It is the same value passed as the first
    // argument to the Ntry and AddtlStmtInf checks.
    parser.checkLastMandatory(12);
  }

  @Override
  protected void printValue(XmlWriter out) {
    // Fields are written strictly in sequence order, and null fields and empty lists are passed to
    // the writer unchanged.
    out.writeNamespacedElement(null, "Id", id);
    out.writeNamespacedElement(null, "StmtPgntn", stmtPgntn);
    out.writeNamespacedElement(null, "ElctrncSeqNb", elctrncSeqNb);
    out.writeNamespacedElement(null, "RptgSeq", rptgSeq);
    out.writeNamespacedElement(null, "LglSeqNb", lglSeqNb);
    out.writeNamespacedElement(null, "CreDtTm", creDtTm);
    out.writeNamespacedElement(null, "FrToDt", frToDt);
    out.writeNamespacedElement(null, "CpyDplctInd", cpyDplctInd);
    out.writeNamespacedElement(null, "RptgSrc", rptgSrc);
    out.writeNamespacedElement(null, "Acct", acct);
    out.writeNamespacedElement(null, "RltdAcct", rltdAcct);
    out.writeElements(null, "Intrst", intrsts);
    out.writeElements(null, "Bal", bals);
    out.writeNamespacedElement(null, "TxsSummry", txsSummry);
    out.writeElements(null, "Ntry", ntrys);
    out.writeNamespacedElement(null, "AddtlStmtInf", addtlStmtInf);
  }

}
