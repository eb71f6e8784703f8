/*
 * Holds one account report: its identity and sequence numbers, creation time and period, the
 * account, interest and balance lists, a transaction summary, the entries and extra text. During
 * parsing, createChild builds each child by tag name and stores it, appending to the list for each
 * repeating tag. endElement then checks the required part once the report closes. printValue
 * writes every field back in slot order.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class AccountReport16 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text id;
	public Max35Text getId() {
		return id;
	}

	private Pagination rptPgntn;
	public Pagination getRptPgntn() {
		return rptPgntn;
	}
	public void setRptPgntn(Pagination rptPgntn) {
		this.rptPgntn = rptPgntn;
	}

	/**
	 * Number is a class of this package, not java.lang.Number: a type in the same package takes
	 * precedence over java.lang, and it is created here with new.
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
	 * The three lists have no setters; their getters return the live lists, so callers fill
	 * intrsts, bals and ntrys directly.
	 */
	private List<AccountInterest3> intrsts = new ArrayList<AccountInterest3>(0);
	public List<AccountInterest3> getIntrsts() {
		return this.intrsts;
	}

	private List<CashBalance3> bals = new ArrayList<CashBalance3>(0);
	public List<CashBalance3> getBals() {
		return this.bals;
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
		return this.ntrys;
	}

	private Max500Text addtlRptInf;
	public Max500Text getAddtlRptInf() {
		return addtlRptInf;
	}
	public void setAddtlRptInf(Max500Text addtlRptInf) {
		this.addtlRptInf = addtlRptInf;
	}

	/**
	 * Id, CreDtTm and Acct have no setters, so apart from parsing, this constructor is the only
	 * way to give them values.
	 */
	public AccountReport16(Max35Text id, ISODateTime creDtTm, CashAccount25 acct) {
		this.id = id;
		this.creDtTm = creDtTm;
		this.acct = acct;
	}

	public AccountReport16() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri,
			String localName, String qName) throws SAXException {

		// The slot indices run 0 to 14 in print order. Each two-argument call pairs its slot with
		// 0, 4 or 8, the slots of Id, CreDtTm and Acct, which are the three values the full
		// constructor takes. The one-argument form appears for Id itself and for the slot right
		// after each of the three: RptPgntn 1, FrToDt 5 and RltdAcct 9. For example, LglSeqNb
		// passes (0, 3) and Ntry passes (8, 13).
		if (parser.isParentUri(parentUri)) {
			if ("Id".equals(localName) && parser.allowChild(0)) {
				return this.id = new Max35Text();
			}
			if ("RptPgntn".equals(localName) && parser.allowChild(1)) {
				return this.rptPgntn = new Pagination();
			}
			if ("ElctrncSeqNb".equals(localName) && parser.allowChild(0, 2)) {
				return this.elctrncSeqNb = new Number();
			}
			if ("LglSeqNb".equals(localName) && parser.allowChild(0, 3)) {
				return this.lglSeqNb = new Number();
			}
			if ("CreDtTm".equals(localName) && parser.allowChild(0, 4)) {
				return this.creDtTm = new ISODateTime();
			}
			if ("FrToDt".equals(localName) && parser.allowChild(5)) {
				return this.frToDt = new DateTimePeriodDetails();
			}
			if ("CpyDplctInd".equals(localName) && parser.allowChild(4, 6)) {
				return this.cpyDplctInd = new CopyDuplicate1Code();
			}
			if ("RptgSrc".equals(localName) && parser.allowChild(4, 7)) {
				return this.rptgSrc = new ReportingSource1Choice();
			}
			if ("Acct".equals(localName) && parser.allowChild(4, 8)) {
				return this.acct = new CashAccount25();
			}
			if ("RltdAcct".equals(localName) && parser.allowChild(9)) {
				return this.rltdAcct = new CashAccount24();
			}
			// Intrst, Bal and Ntry repeat: each tag appends a new object to its list through
			// allowOrIsChild instead of replacing a field.
			if ("Intrst".equals(localName) && parser.allowOrIsChild(8, 10)) {
				AccountInterest3 intrst = new AccountInterest3();
				this.intrsts.add(intrst);
				return intrst;
			}
			if ("Bal".equals(localName) && parser.allowOrIsChild(8, 11)) {
				CashBalance3 bal = new CashBalance3();
				this.bals.add(bal);
				return bal;
			}
			if ("TxsSummry".equals(localName) && parser.allowChild(8, 12)) {
				return this.txsSummry = new TotalTransactions4();
			}
			if ("Ntry".equals(localName) && parser.allowOrIsChild(8, 13)) {
				ReportEntry4 ntry = new ReportEntry4();
				this.ntrys.add(ntry);
				return ntry;
			}
			if ("AddtlRptInf".equals(localName) && parser.allowChild(8, 14)) {
				return this.addtlRptInf = new Max500Text();
			}
		}

		return null;
	}

	/**
	 * Passes 8, the slot of Acct and the last of the three constructor-required fields, to
	 * parser.checkLastMandatory.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {

		parser.checkLastMandatory(8);

	}

	/**
	 * The order of writes follows the createChild slots 0 to 14; the lists are written with
	 * writeElements, one element per entry.
	 */
	@Override
	protected void printValue(XmlWriter writer) {

		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "RptPgntn", rptPgntn);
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
		writer.writeNamespacedElement(null, "AddtlRptInf", addtlRptInf);

	}

}
