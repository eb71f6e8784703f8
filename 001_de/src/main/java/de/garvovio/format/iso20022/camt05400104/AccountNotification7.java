/*
 * Holds one notification element: identity, sequence numbers, creation time, account data, lists
 * of interest records and entries, and optional extra text. Id, CreDtTm and Acct have no setters
 * and are set only through the three-argument constructor or by parsing. createChild turns each
 * incoming child name into a new field value or list item for the parser to fill. endElement runs
 * a final check when the element closes, and printValue writes all fields back in the index order
 * that createChild uses.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class AccountNotification7 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text id;

	public Max35Text getId() {
		return id;
	}

	private Pagination ntfctnPgntn;

	public Pagination getNtfctnPgntn() {
		return ntfctnPgntn;
	}

	public void setNtfctnPgntn(Pagination ntfctnPgntn) {
		this.ntfctnPgntn = ntfctnPgntn;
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

	/**
	 * Intrst and Ntry are kept as live lists with no setters, so callers add to the returned list
	 * directly. Both start empty and are never reassigned, so they are never null.
	 */
	private List<AccountInterest2> intrsts = new ArrayList<AccountInterest2>(0);

	public List<AccountInterest2> getIntrsts() {
		return intrsts;
	}

	private TotalTransactions4 txsSummry;

	public TotalTransactions4 getTxsSummry() {
		return txsSummry;
	}

	public void setTxsSummry(TotalTransactions4 txsSummry) {
		this.txsSummry = txsSummry;
	}

	private List<ReportEntry4> ntrys = new ArrayList<ReportEntry4>(0);

	public List<ReportEntry4> getNtrys() {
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
	 * Takes exactly the three values that lack setters; all other fields stay null, and the lists
	 * stay empty, until they are set.
	 */
	public AccountNotification7(Max35Text id, ISODateTime creDtTm, CashAccount25 acct) {
		super();
		this.id = id;
		this.creDtTm = creDtTm;
		this.acct = acct;
	}

	public AccountNotification7() {
		super();
	}

	/**
	 * The first argument of each two-argument allowChild call is one of 0, 4 and 8. These are the
	 * indices given to Id, CreDtTm and Acct, the three fields set by the full constructor. The
	 * second argument rises from 2 to 13 in printValue order. A matched name refused by allowChild
	 * falls through to the later checks and, if none applies, to null.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName) && parser.allowChild(0)) {
				return id = new Max35Text();
			}
			if ("NtfctnPgntn".equals(localName) && parser.allowChild(1)) {
				return ntfctnPgntn = new Pagination();
			}
			if ("ElctrncSeqNb".equals(localName) && parser.allowChild(0, 2)) {
				return elctrncSeqNb = new Number();
			}
			if ("LglSeqNb".equals(localName) && parser.allowChild(0, 3)) {
				return lglSeqNb = new Number();
			}
			if ("CreDtTm".equals(localName) && parser.allowChild(0, 4)) {
				return creDtTm = new ISODateTime();
			}
			if ("FrToDt".equals(localName) && parser.allowChild(5)) {
				return frToDt = new DateTimePeriodDetails();
			}
			if ("CpyDplctInd".equals(localName) && parser.allowChild(4, 6)) {
				return cpyDplctInd = new CopyDuplicate1Code();
			}
			if ("RptgSrc".equals(localName) && parser.allowChild(4, 7)) {
				return rptgSrc = new ReportingSource1Choice();
			}
			if ("Acct".equals(localName) && parser.allowChild(4, 8)) {
				return acct = new CashAccount25();
			}
			if ("RltdAcct".equals(localName) && parser.allowChild(9)) {
				return rltdAcct = new CashAccount24();
			}
			// Repeated Intrst children each append a new AccountInterest2, keeping document order;
			// Ntry below works the same way.
			if ("Intrst".equals(localName) && parser.allowOrIsChild(8, 10)) {
				AccountInterest2 r = new AccountInterest2();
				intrsts.add(r);
				return r;
			}
			if ("TxsSummry".equals(localName) && parser.allowChild(8, 11)) {
				return txsSummry = new TotalTransactions4();
			}
			if ("Ntry".equals(localName) && parser.allowOrIsChild(8, 12)) {
				ReportEntry4 r = new ReportEntry4();
				ntrys.add(r);
				return r;
			}
			if ("AddtlNtfctnInf".equals(localName) && parser.allowChild(8, 13)) {
				return addtlNtfctnInf = new Max500Text();
			}
		}
		return null;
	}

	/**
	 * Passes 8, the index of Acct, the last of the three constructor-set fields in the child
	 * order.
	 */
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(8);
	}

	/**
	 * These lines follow the createChild indices 0 to 13, so a new child must be inserted at the
	 * matching place in both methods.
	 */
	protected void printValue(XmlWriter out) {
		out.writeElement(null, "Id", id);
		out.writeElement(null, "NtfctnPgntn", ntfctnPgntn);
		out.writeElement(null, "ElctrncSeqNb", elctrncSeqNb);
		out.writeElement(null, "LglSeqNb", lglSeqNb);
		out.writeElement(null, "CreDtTm", creDtTm);
		out.writeElement(null, "FrToDt", frToDt);
		out.writeElement(null, "CpyDplctInd", cpyDplctInd);
		out.writeElement(null, "RptgSrc", rptgSrc);
		out.writeElement(null, "Acct", acct);
		out.writeElement(null, "RltdAcct", rltdAcct);
		out.writeElements(null, "Intrst", intrsts);
		out.writeElement(null, "TxsSummry", txsSummry);
		out.writeElements(null, "Ntry", ntrys);
		out.writeElement(null, "AddtlNtfctnInf", addtlNtfctnInf);
	}

}
