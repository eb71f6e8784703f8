/*
 * Holds one account statement: identifiers, sequence numbers, creation time, period, account
 * details, interest and balance lists, a summary, entries and extra text. Id, CreDtTm and Acct
 * have no setters; they come from the three-argument constructor or from parsing, and the three
 * lists are reached through their getters. During parsing, createChild creates and records one
 * object per child tag, appending to a list for Intrst, Bal and Ntry. endElement then runs a final
 * check with Bal's position. printValue writes all fifteen children in position order.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountStatement4 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text id;
	public Max35Text getId() {
		return id;
	}

	private Pagination stmtPgntn;
	public Pagination getStmtPgntn() {
		return stmtPgntn;
	}
	public void setStmtPgntn(Pagination stmtPgntn) {
		this.stmtPgntn = stmtPgntn;
	}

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

	private CashAccount25 acct;
	public CashAccount25 getAcct() {
		return acct;
	}

	private CashAccount24 rltdAcct;
	public CashAccount24 getRltdAcct() {
		return rltdAcct;
	}
	public void setRltdAcct(CashAccount24 rltdAcct) {
		this.rltdAcct = rltdAcct;
	}

	private java.util.List<AccountInterest2> intrsts = new java.util.ArrayList<AccountInterest2>(0);
	public java.util.List<AccountInterest2> getIntrsts() {
		return intrsts;
	}

	/**
	 * The initial capacity of 1 instead of 0 only sizes the backing array; the list still starts
	 * empty.
	 */
	private java.util.List<CashBalance3> bals = new java.util.ArrayList<CashBalance3>(1);
	public java.util.List<CashBalance3> getBals() {
		return bals;
	}

	private TotalTransactions4 txsSummry;
	public TotalTransactions4 getTxsSummry() {
		return txsSummry;
	}
	public void setTxsSummry(TotalTransactions4 txsSummry) {
		this.txsSummry = txsSummry;
	}

	private java.util.List<ReportEntry4> ntrys = new java.util.ArrayList<ReportEntry4>(0);
	public java.util.List<ReportEntry4> getNtrys() {
		return ntrys;
	}

	private Max500Text addtlStmtInf;
	public Max500Text getAddtlStmtInf() {
		return addtlStmtInf;
	}
	public void setAddtlStmtInf(Max500Text addtlStmtInf) {
		this.addtlStmtInf = addtlStmtInf;
	}

	/**
	 * Takes the three values that have no setters. All other fields stay null, and the lists stay
	 * empty, until they are set or parsed.
	 */
	public AccountStatement4(Max35Text id, ISODateTime creDtTm, CashAccount25 acct) {
		super();
		this.id = id;
		this.creDtTm = creDtTm;
		this.acct = acct;
	}

	public AccountStatement4() {
		super();
	}

	/**
	 * Position numbers follow printValue's order, Id 0 through AddtlStmtInf 14. Where two numbers
	 * are passed, the first is 0, 4, 8 or 11: the position of the nearest earlier of Id, CreDtTm,
	 * Acct and Bal. Id itself, and each child directly after one of those four, passes only its
	 * own position. For example, Ntry passes (11, 13): 11 is Bal and 13 is Ntry itself, while
	 * RltdAcct, directly after Acct, passes just 9.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Id".equals(localName) && parser.allowChild(0)) {
				return id = new Max35Text();
			} else if("StmtPgntn".equals(localName) && parser.allowChild(1)) {
				return stmtPgntn = new Pagination();
			} else if("ElctrncSeqNb".equals(localName) && parser.allowChild(0, 2)) {
				return elctrncSeqNb = new Number();
			} else if("LglSeqNb".equals(localName) && parser.allowChild(0, 3)) {
				return lglSeqNb = new Number();
			} else if("CreDtTm".equals(localName) && parser.allowChild(0, 4)) {
				return creDtTm = new ISODateTime();
			} else if("FrToDt".equals(localName) && parser.allowChild(5)) {
				return frToDt = new DateTimePeriodDetails();
			} else if("CpyDplctInd".equals(localName) && parser.allowChild(4, 6)) {
				return cpyDplctInd = new CopyDuplicate1Code();
			} else if("RptgSrc".equals(localName) && parser.allowChild(4, 7)) {
				return rptgSrc = new ReportingSource1Choice();
			} else if("Acct".equals(localName) && parser.allowChild(4, 8)) {
				return acct = new CashAccount25();
			} else if("RltdAcct".equals(localName) && parser.allowChild(9)) {
				return rltdAcct = new CashAccount24();
			} else if("Intrst".equals(localName) && parser.allowOrIsChild(8, 10)) {
				// List children use allowOrIsChild and append a new object for each occurrence, so
				// every accepted Intrst, Bal or Ntry tag is kept.
				AccountInterest2 result = new AccountInterest2();
				intrsts.add(result);
				return result;
			} else if("Bal".equals(localName) && parser.allowOrIsChild(8, 11)) {
				CashBalance3 result = new CashBalance3();
				bals.add(result);
				return result;
			} else if("TxsSummry".equals(localName) && parser.allowChild(12)) {
				return txsSummry = new TotalTransactions4();
			} else if("Ntry".equals(localName) && parser.allowOrIsChild(11, 13)) {
				ReportEntry4 result = new ReportEntry4();
				ntrys.add(result);
				return result;
			} else if("AddtlStmtInf".equals(localName) && parser.allowChild(11, 14)) {
				return addtlStmtInf = new Max500Text();
			}
		}
		return null;
	}

	/**
	 * 11 is Bal's position, the last of the four positions that other children refer back to in
	 * createChild.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(11);
	}

	/**
	 * The three lists go to writeElements as whole lists; the other twelve children go through
	 * writeNamespacedElement one at a time.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "StmtPgntn", stmtPgntn);
		writer.writeNamespacedElement(null, "ElctrncSeqNb", elctrncSeqNb);
		writer.writeNamespacedElement(null, "LglSeqNb", lglSeqNb);
		writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
		writer.writeNamespacedElement(null, "FrToDt", frToDt);
		writer.writeNamespacedElement(null, "CpyDplctInd", cpyDplctInd);
		writer.writeNamespacedElement(null, "RptgSrc", rptgSrc);
		writer.writeNamespacedElement(null, "Acct", acct);
		writer.writeNamespacedElement(null, "RltdAcct", rltdAcct);
		writer.writeElements(null, "Intrst", intrsts);
		writer.writeElements(null, "Bal", bals);
		writer.writeNamespacedElement(null, "TxsSummry", txsSummry);
		writer.writeElements(null, "Ntry", ntrys);
		writer.writeNamespacedElement(null, "AddtlStmtInf", addtlStmtInf);
	}
}
