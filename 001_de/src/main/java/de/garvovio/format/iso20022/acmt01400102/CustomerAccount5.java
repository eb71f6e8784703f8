/*
 * Maps the account element of the acmt.014.001.02 message between XML and objects. While parsing,
 * the ElementParser calls createChild for each child tag. createChild creates the matching value
 * object, stores it in a field or appends it to a list, and returns it so the parser can fill it.
 * When the element closes, endElement runs the parser's mandatory check. printValue writes the
 * same fields back in a fixed order, so parsed and hand-built accounts share one set of fields.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class CustomerAccount5 extends BaseElement {

	private static final long serialVersionUID = 1L;
	/**
	 * Repeatable Id children, starting empty with capacity 1. There is no setter: the getter hands
	 * out the live list, so callers add identifications to it directly.
	 */
	private List<AccountIdentification4Choice> ids = new ArrayList<>(1);

	public List<AccountIdentification4Choice> getIds() {
		return ids;
	}

	private Max70Text nm;

	public Max70Text getNm() {
		return nm;
	}

	public void setNm(Max70Text value) {
		nm = value;
	}

	private AccountStatus3Code sts;

	public AccountStatus3Code getSts() {
		return sts;
	}

	public void setSts(AccountStatus3Code value) {
		sts = value;
	}

	private CashAccountType2Choice tp;

	public CashAccountType2Choice getTp() {
		return tp;
	}

	public void setTp(CashAccountType2Choice value) {
		tp = value;
	}

	/**
	 * Ccy has no setter; it is set only by the one-argument constructor or by parsing a Ccy tag.
	 */
	private ActiveCurrencyCode ccy;

	public ActiveCurrencyCode getCcy() {
		return ccy;
	}

	private ImpliedCurrencyAndAmount mnthlyPmtVal;

	public ImpliedCurrencyAndAmount getMnthlyPmtVal() {
		return mnthlyPmtVal;
	}

	public void setMnthlyPmtVal(ImpliedCurrencyAndAmount value) {
		mnthlyPmtVal = value;
	}

	private ImpliedCurrencyAndAmount mnthlyRcvdVal;

	public ImpliedCurrencyAndAmount getMnthlyRcvdVal() {
		return mnthlyRcvdVal;
	}

	public void setMnthlyRcvdVal(ImpliedCurrencyAndAmount value) {
		mnthlyRcvdVal = value;
	}

	private Max5NumericText mnthlyTxNb;

	public Max5NumericText getMnthlyTxNb() {
		return mnthlyTxNb;
	}

	public void setMnthlyTxNb(Max5NumericText value) {
		mnthlyTxNb = value;
	}

	private ImpliedCurrencyAndAmount avrgBal;

	public ImpliedCurrencyAndAmount getAvrgBal() {
		return avrgBal;
	}

	public void setAvrgBal(ImpliedCurrencyAndAmount value) {
		avrgBal = value;
	}

	private Max140Text acctPurp;

	public Max140Text getAcctPurp() {
		return acctPurp;
	}

	public void setAcctPurp(Max140Text value) {
		acctPurp = value;
	}

	private ImpliedCurrencyAndAmount flrNtfctnAmt;

	public ImpliedCurrencyAndAmount getFlrNtfctnAmt() {
		return flrNtfctnAmt;
	}

	public void setFlrNtfctnAmt(ImpliedCurrencyAndAmount value) {
		flrNtfctnAmt = value;
	}

	private ImpliedCurrencyAndAmount clngNtfctnAmt;

	public ImpliedCurrencyAndAmount getClngNtfctnAmt() {
		return clngNtfctnAmt;
	}

	public void setClngNtfctnAmt(ImpliedCurrencyAndAmount value) {
		clngNtfctnAmt = value;
	}

	/**
	 * Repeatable, like rstrctns below; both start empty and are filled through their getters or
	 * through parsing.
	 */
	private List<StatementFrequencyAndForm1> stmtFrqcyAndFrmts = new ArrayList<>(
			0);

	public List<StatementFrequencyAndForm1> getStmtFrqcyAndFrmts() {
		return stmtFrqcyAndFrmts;
	}

	private ISODate clsgDt;

	public ISODate getClsgDt() {
		return clsgDt;
	}

	public void setClsgDt(ISODate value) {
		clsgDt = value;
	}

	private List<Restriction1> rstrctns = new ArrayList<>(0);

	public List<Restriction1> getRstrctns() {
		return rstrctns;
	}

	/**
	 * Takes only the currency; every other single field stays null until its setter is called, and
	 * the lists stay empty.
	 */
	public CustomerAccount5(ActiveCurrencyCode ccy) {
		this.ccy = ccy;
	}
	
	public CustomerAccount5() {
		super();
	}

	/**
	 * Each branch checks that the tag is in the parent's namespace and that its name matches. It
	 * then asks the parser, through allowChild or allowOrIsChild, whether the tag may appear now.
	 * The last number passed equals the field's position in printValue, from Id at 0 to Rstrctn at
	 * 14. Tags after Ccy also pass 4. A tag that matches no branch, or a tag from another
	 * namespace, yields null.
	 */
	@Override
	protected BaseElement createChild(ElementParser p, String u, String n,
			String q) throws SAXException {
		if (p.isParentUri(u)) {
			// ArrayList.add always returns true, so the ternary always returns the entry just
			// appended. For example, with two Ids already parsed, the third is added at index 2
			// and returned for the parser to fill.
			if ("Id".equals(n) && p.allowOrIsChild(0))
				return ids.add(new AccountIdentification4Choice()) ? ids
						.get(ids.size() - 1) : null;
			if ("Nm".equals(n) && p.allowChild(1))
				return nm = new Max70Text();
			if ("Sts".equals(n) && p.allowChild(0, 2))
				return sts = new AccountStatus3Code();
			if ("Tp".equals(n) && p.allowChild(0, 3))
				return tp = new CashAccountType2Choice();
			if ("Ccy".equals(n) && p.allowChild(0, 4))
				return ccy = new ActiveCurrencyCode();
			if ("MnthlyPmtVal".equals(n) && p.allowChild(5))
				return mnthlyPmtVal = new ImpliedCurrencyAndAmount();
			if ("MnthlyRcvdVal".equals(n) && p.allowChild(4, 6))
				return mnthlyRcvdVal = new ImpliedCurrencyAndAmount();
			if ("MnthlyTxNb".equals(n) && p.allowChild(4, 7))
				return mnthlyTxNb = new Max5NumericText();
			if ("AvrgBal".equals(n) && p.allowChild(4, 8))
				return avrgBal = new ImpliedCurrencyAndAmount();
			if ("AcctPurp".equals(n) && p.allowChild(4, 9))
				return acctPurp = new Max140Text();
			if ("FlrNtfctnAmt".equals(n) && p.allowChild(4, 10))
				return flrNtfctnAmt = new ImpliedCurrencyAndAmount();
			if ("ClngNtfctnAmt".equals(n) && p.allowChild(4, 11))
				return clngNtfctnAmt = new ImpliedCurrencyAndAmount();
			// Repeatable tags go through allowOrIsChild, as Id does, while single-valued tags go
			// through allowChild.
			if ("StmtFrqcyAndFrmt".equals(n) && p.allowOrIsChild(4, 12))
				return stmtFrqcyAndFrmts.add(new StatementFrequencyAndForm1()) ? stmtFrqcyAndFrmts
						.get(stmtFrqcyAndFrmts.size() - 1) : null;
			if ("ClsgDt".equals(n) && p.allowChild(4, 13))
				return clsgDt = new ISODate();
			if ("Rstrctn".equals(n) && p.allowOrIsChild(4, 14))
				return rstrctns.add(new Restriction1()) ? rstrctns.get(rstrctns
						.size() - 1) : null;
		}
		return null;
	}

	/**
	 * Hands 4, the position Ccy holds in createChild, to the parser's mandatory check when the
	 * account element closes.
	 */
	@Override
	protected void endElement(ElementParser p) throws SAXException {
		p.checkLastMandatory(4);
	}

	/**
	 * Writes the children in position order 0 to 14, the same numbering createChild uses. Moving a
	 * line changes the element order of the output.
	 */
	@Override
	protected void printValue(XmlWriter w) {
		w.writeElements(null, "Id", ids);
		w.writeNamespacedElement(null, "Nm", nm);
		w.writeNamespacedElement(null, "Sts", sts);
		w.writeNamespacedElement(null, "Tp", tp);
		w.writeNamespacedElement(null, "Ccy", ccy);
		w.writeNamespacedElement(null, "MnthlyPmtVal", mnthlyPmtVal);
		w.writeNamespacedElement(null, "MnthlyRcvdVal", mnthlyRcvdVal);
		w.writeNamespacedElement(null, "MnthlyTxNb", mnthlyTxNb);
		w.writeNamespacedElement(null, "AvrgBal", avrgBal);
		w.writeNamespacedElement(null, "AcctPurp", acctPurp);
		w.writeNamespacedElement(null, "FlrNtfctnAmt", flrNtfctnAmt);
		w.writeNamespacedElement(null, "ClngNtfctnAmt", clngNtfctnAmt);
		w.writeElements(null, "StmtFrqcyAndFrmt", stmtFrqcyAndFrmts);
		w.writeNamespacedElement(null, "ClsgDt", clsgDt);
		w.writeElements(null, "Rstrctn", rstrctns);
	}
}
