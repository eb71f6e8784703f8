/*
 * Represents an account statement made of fourteen children at positions 0 to 13, from Id to
 * AddtlStmtInf. createChild creates each child as its tag arrives, after the parser checks the
 * tag's position. Children that can repeat are appended to lists, and the others are assigned to
 * fields. endElement runs a final check against position 10, and printValue writes the children in
 * the same order createChild numbers them.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class AccountStatement2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text id;
	private Number elctrncSeqNb;
	private Number lglSeqNb;
	private ISODateTime creDtTm;
	private DateTimePeriodDetails frToDt;
	private CopyDuplicate1Code cpyDplctInd;
	private ReportingSource1Choice rptgSrc;
	private CashAccount20 acct;
	private CashAccount16 rltdAcct;
	/**
	 * Intrst, Bal and Ntry can repeat, so they are held as lists and exposed only through getters
	 * with no setter. Callers edit these lists in place.
	 */
	private List<AccountInterest2> intrsts = new ArrayList<>(0);
	/**
	 * The initial capacity of 1, where the other lists start at 0, matches Bal being the child
	 * that endElement checks at position 10.
	 */
	private List<CashBalance3> bals = new ArrayList<>(1);
	private TotalTransactions2 txsSummry;
	private List<ReportEntry2> ntrys = new ArrayList<>(0);
	private Max500Text addtlStmtInf;

	public Max35Text getId() {
		return id;
	}

	public Number getElctrncSeqNb() {
		return elctrncSeqNb;
	}

	public void setElctrncSeqNb(Number elctrncSeqNb) {
		this.elctrncSeqNb = elctrncSeqNb;
	}

	public Number getLglSeqNb() {
		return lglSeqNb;
	}

	public void setLglSeqNb(Number lglSeqNb) {
		this.lglSeqNb = lglSeqNb;
	}

	public ISODateTime getCreDtTm() {
		return creDtTm;
	}

	public DateTimePeriodDetails getFrToDt() {
		return frToDt;
	}

	public void setFrToDt(DateTimePeriodDetails frToDt) {
		this.frToDt = frToDt;
	}

	public CopyDuplicate1Code getCpyDplctInd() {
		return cpyDplctInd;
	}

	public void setCpyDplctInd(CopyDuplicate1Code cpyDplctInd) {
		this.cpyDplctInd = cpyDplctInd;
	}

	public ReportingSource1Choice getRptgSrc() {
		return rptgSrc;
	}

	public void setRptgSrc(ReportingSource1Choice rptgSrc) {
		this.rptgSrc = rptgSrc;
	}

	public CashAccount20 getAcct() {
		return acct;
	}

	public CashAccount16 getRltdAcct() {
		return rltdAcct;
	}

	public void setRltdAcct(CashAccount16 rltdAcct) {
		this.rltdAcct = rltdAcct;
	}

	public List<AccountInterest2> getIntrsts() {
		return intrsts;
	}

	public List<CashBalance3> getBals() {
		return bals;
	}

	public TotalTransactions2 getTxsSummry() {
		return txsSummry;
	}

	public void setTxsSummry(TotalTransactions2 txsSummry) {
		this.txsSummry = txsSummry;
	}

	public List<ReportEntry2> getNtrys() {
		return ntrys;
	}

	public Max500Text getAddtlStmtInf() {
		return addtlStmtInf;
	}

	public void setAddtlStmtInf(Max500Text addtlStmtInf) {
		this.addtlStmtInf = addtlStmtInf;
	}

	/**
	 * Takes Id, CreDtTm and Acct, the only children without a setter other than the lists. Code
	 * that builds a statement by hand can only set these three here.
	 */
	public AccountStatement2(Max35Text id, ISODateTime creDtTm, CashAccount20 acct) {
		this.id = id;
		this.creDtTm = creDtTm;
		this.acct = acct;
	}

	public AccountStatement2() {
		super();
	}

	/**
	 * The two-argument checks pass the latest earlier position among Id (0), CreDtTm (3), Acct (7)
	 * and Bal (10), followed by the tag's own position. For example, CpyDplctInd sends (3, 5),
	 * because CreDtTm at 3 is the nearest such child before position 5. A tag that directly
	 * follows one of these four uses the one-argument form, as ElctrncSeqNb does with
	 * allowChild(1).
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String prefix) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(name)) {
				if (parser.allowChild(0)) {
					return id = new Max35Text();
				}
			}
			if ("ElctrncSeqNb".equals(name)) {
				if (parser.allowChild(1)) {
					return elctrncSeqNb = new Number();
				}
			}
			if ("LglSeqNb".equals(name)) {
				if (parser.allowChild(0, 2)) {
					return lglSeqNb = new Number();
				}
			}
			if ("CreDtTm".equals(name)) {
				if (parser.allowChild(0, 3)) {
					return creDtTm = new ISODateTime();
				}
			}
			if ("FrToDt".equals(name)) {
				if (parser.allowChild(4)) {
					return frToDt = new DateTimePeriodDetails();
				}
			}
			if ("CpyDplctInd".equals(name)) {
				if (parser.allowChild(3, 5)) {
					return cpyDplctInd = new CopyDuplicate1Code();
				}
			}
			if ("RptgSrc".equals(name)) {
				if (parser.allowChild(3, 6)) {
					return rptgSrc = new ReportingSource1Choice();
				}
			}
			if ("Acct".equals(name)) {
				if (parser.allowChild(3, 7)) {
					return acct = new CashAccount20();
				}
			}
			if ("RltdAcct".equals(name)) {
				if (parser.allowChild(8)) {
					return rltdAcct = new CashAccount16();
				}
			}
			if ("Intrst".equals(name)) {
				// Intrst (9) and Bal (10) both use allowOrIsChild, so each tag adds one more list
				// entry rather than overwriting a field.
				if (parser.allowOrIsChild(7, 9)) {
					AccountInterest2 el = new AccountInterest2();
					intrsts.add(el);
					return el;
				}
			}
			if ("Bal".equals(name)) {
				if (parser.allowOrIsChild(7, 10)) {
					CashBalance3 el = new CashBalance3();
					bals.add(el);
					return el;
				}
			}
			if ("TxsSummry".equals(name)) {
				if (parser.allowChild(11)) {
					return txsSummry = new TotalTransactions2();
				}
			}
			if ("Ntry".equals(name)) {
				// Ntry comes after Bal, so it passes 10 as its earlier position. Any number of
				// entries may follow TxsSummry.
				if (parser.allowOrIsChild(10, 12)) {
					ReportEntry2 el = new ReportEntry2();
					ntrys.add(el);
					return el;
				}
			}
			if ("AddtlStmtInf".equals(name)) {
				if (parser.allowChild(10, 13)) {
					return addtlStmtInf = new Max500Text();
				}
			}
		}
		return null;
	}

	/**
	 * Uses 10, the position of Bal, the last of the four reference positions that createChild
	 * uses.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(10);
	}

	/**
	 * Writes the children in position order 0 to 13. Keeping this order in step with createChild
	 * lets a written statement be parsed back in the same order.
	 */
	@Override
	protected void printValue(XmlWriter p) {
		p.writeElement(null, "Id", id);
		p.writeElement(null, "ElctrncSeqNb", elctrncSeqNb);
		p.writeElement(null, "LglSeqNb", lglSeqNb);
		p.writeElement(null, "CreDtTm", creDtTm);
		p.writeElement(null, "FrToDt", frToDt);
		p.writeElement(null, "CpyDplctInd", cpyDplctInd);
		p.writeElement(null, "RptgSrc", rptgSrc);
		p.writeElement(null, "Acct", acct);
		p.writeElement(null, "RltdAcct", rltdAcct);
		p.writeElements(null, "Intrst", intrsts);
		p.writeElements(null, "Bal", bals);
		p.writeElement(null, "TxsSummry", txsSummry);
		p.writeElements(null, "Ntry", ntrys);
		p.writeElement(null, "AddtlStmtInf", addtlStmtInf);
	}

}
