/*
 * Models one transaction-details element of an account entry, with twenty possible child elements,
 * five of them repeatable, each kept in its own field or list. While parsing, createChild maps
 * each child's local name to a new object, stores it and returns it for the parser to fill.
 * printValue later writes every field and list back out in the same order as the branches in
 * createChild. A single-valued child whose tag is accepted a second time replaces the earlier
 * object, while repeatable children are appended to their lists.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class EntryTransaction2 extends BaseElement {

	// Class Contants

	private static final long serialVersionUID = 1L;

	// refs

	private TransactionReferences2 refs;

	public TransactionReferences2 getRefs() {
		return refs;
	}

	public void setRefs(TransactionReferences2 refs) {
		this.refs = refs;
	}

	// amtDtls

	private AmountAndCurrencyExchange3 amtDtls;

	public AmountAndCurrencyExchange3 getAmtDtls() {
		return amtDtls;
	}

	public void setAmtDtls(AmountAndCurrencyExchange3 amtDtls) {
		this.amtDtls = amtDtls;
	}

	// avlbtys

	private List<CashBalanceAvailability2> avlbtys = new ArrayList<CashBalanceAvailability2>(0);

	/**
	 * Returns the live list rather than a copy; list fields have no setter, so Avlbty entries are
	 * added through this list, and printValue writes whatever it holds.
	 */
	public List<CashBalanceAvailability2> getAvlbtys() {
		return avlbtys;
	}

	// bkTxCd

	private BankTransactionCodeStructure4 bkTxCd;

	public BankTransactionCodeStructure4 getBkTxCd() {
		return bkTxCd;
	}

	public void setBkTxCd(BankTransactionCodeStructure4 bkTxCd) {
		this.bkTxCd = bkTxCd;
	}

	// chrgss

	private List<ChargesInformation6> chrgss = new ArrayList<ChargesInformation6>(0);

	/**
	 * The same list that createChild appends Chrgs objects to, so changes made through it show up
	 * when printValue runs.
	 */
	public List<ChargesInformation6> getChrgss() {
		return chrgss;
	}

	// intrsts

	private List<TransactionInterest2> intrsts = new ArrayList<TransactionInterest2>(0);

	public List<TransactionInterest2> getIntrsts() {
		return intrsts;
	}

	// rltdPties

	private TransactionParty2 rltdPties;

	public TransactionParty2 getRltdPties() {
		return rltdPties;
	}

	public void setRltdPties(TransactionParty2 rltdPties) {
		this.rltdPties = rltdPties;
	}

	// rltdAgts

	private TransactionAgents2 rltdAgts;

	public TransactionAgents2 getRltdAgts() {
		return rltdAgts;
	}

	public void setRltdAgts(TransactionAgents2 rltdAgts) {
		this.rltdAgts = rltdAgts;
	}

	// purp

	private Purpose2Choice purp;

	public Purpose2Choice getPurp() {
		return purp;
	}

	public void setPurp(Purpose2Choice purp) {
		this.purp = purp;
	}

	// rltdRmtInfs

	private List<RemittanceLocation2> rltdRmtInfs = new ArrayList<RemittanceLocation2>(0);

	public List<RemittanceLocation2> getRltdRmtInfs() {
		return rltdRmtInfs;
	}

	// rmtInf

	private RemittanceInformation5 rmtInf;

	public RemittanceInformation5 getRmtInf() {
		return rmtInf;
	}

	public void setRmtInf(RemittanceInformation5 rmtInf) {
		this.rmtInf = rmtInf;
	}

	// rltdDts

	private TransactionDates2 rltdDts;

	public TransactionDates2 getRltdDts() {
		return rltdDts;
	}

	public void setRltdDts(TransactionDates2 rltdDts) {
		this.rltdDts = rltdDts;
	}

	// rltdPric

	private TransactionPrice2Choice rltdPric;

	public TransactionPrice2Choice getRltdPric() {
		return rltdPric;
	}

	public void setRltdPric(TransactionPrice2Choice rltdPric) {
		this.rltdPric = rltdPric;
	}

	// rltdQtiess

	private List<TransactionQuantities1Choice> rltdQtiess = new ArrayList<TransactionQuantities1Choice>(0);

	/**
	 * Callers and createChild share this list; printValue writes every RltdQties object it holds,
	 * in list order.
	 */
	public List<TransactionQuantities1Choice> getRltdQtiess() {
		return rltdQtiess;
	}

	// finInstrmId

	private SecurityIdentification4Choice finInstrmId;

	public SecurityIdentification4Choice getFinInstrmId() {
		return finInstrmId;
	}

	public void setFinInstrmId(SecurityIdentification4Choice finInstrmId) {
		this.finInstrmId = finInstrmId;
	}

	// tax

	private TaxInformation3 tax;

	public TaxInformation3 getTax() {
		return tax;
	}

	public void setTax(TaxInformation3 tax) {
		this.tax = tax;
	}

	// rtrInf

	private ReturnReasonInformation10 rtrInf;

	public ReturnReasonInformation10 getRtrInf() {
		return rtrInf;
	}

	public void setRtrInf(ReturnReasonInformation10 rtrInf) {
		this.rtrInf = rtrInf;
	}

	// corpActn

	private CorporateAction1 corpActn;

	public CorporateAction1 getCorpActn() {
		return corpActn;
	}

	public void setCorpActn(CorporateAction1 corpActn) {
		this.corpActn = corpActn;
	}

	// sfkpgAcct

	private CashAccount16 sfkpgAcct;

	public CashAccount16 getSfkpgAcct() {
		return sfkpgAcct;
	}

	public void setSfkpgAcct(CashAccount16 sfkpgAcct) {
		this.sfkpgAcct = sfkpgAcct;
	}

	// addtlTxInf

	private Max500Text addtlTxInf;

	public Max500Text getAddtlTxInf() {
		return addtlTxInf;
	}

	public void setAddtlTxInf(Max500Text addtlTxInf) {
		this.addtlTxInf = addtlTxInf;
	}

	// Events

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		// Only children whose namespace passes isParentUri are matched at all; the local name then
		// picks the branch.
		if (parser.isParentUri(uri)) {
			// Refs is checked with allowChild(0) alone. Each later branch passes -1 and its place
			// in the sequence, from 1 for AmtDtls up to 19 for AddtlTxInf, and printValue uses the
			// same order, so adding a child means keeping these numbers and the write order in
			// step.
			if ("Refs".equals(localName) && parser.allowChild(0)) {
				refs = new TransactionReferences2();
				return refs;
			} else if ("AmtDtls".equals(localName) && parser.allowChild(-1, 1)) {
				// A second AmtDtls tag that passes the check overwrites the field, so only the
				// last one read is kept.
				amtDtls = new AmountAndCurrencyExchange3();
				return amtDtls;
			} else if ("Avlbty".equals(localName) && parser.allowOrIsChild(-1, 2)) {
				CashBalanceAvailability2 newChild = new CashBalanceAvailability2();
				// Appending keeps document order: after two Avlbty tags the list holds two
				// objects, with the first one read at index 0.
				avlbtys.add(newChild);
				return newChild;
			} else if ("BkTxCd".equals(localName) && parser.allowChild(-1, 3)) {
				bkTxCd = new BankTransactionCodeStructure4();
				return bkTxCd;
			} else if ("Chrgs".equals(localName) && parser.allowOrIsChild(-1, 4)) {
				ChargesInformation6 newChild = new ChargesInformation6();
				chrgss.add(newChild);
				return newChild;
			} else if ("Intrst".equals(localName) && parser.allowOrIsChild(-1, 5)) {
				TransactionInterest2 newChild = new TransactionInterest2();
				intrsts.add(newChild);
				return newChild;
			} else if ("RltdPties".equals(localName) && parser.allowChild(-1, 6)) {
				rltdPties = new TransactionParty2();
				return rltdPties;
			} else if ("RltdAgts".equals(localName) && parser.allowChild(-1, 7)) {
				rltdAgts = new TransactionAgents2();
				return rltdAgts;
			} else if ("Purp".equals(localName) && parser.allowChild(-1, 8)) {
				purp = new Purpose2Choice();
				return purp;
			} else if ("RltdRmtInf".equals(localName) && parser.allowOrIsChild(-1, 9)) {
				RemittanceLocation2 newChild = new RemittanceLocation2();
				rltdRmtInfs.add(newChild);
				return newChild;
			} else if ("RmtInf".equals(localName) && parser.allowChild(-1, 10)) {
				rmtInf = new RemittanceInformation5();
				return rmtInf;
			} else if ("RltdDts".equals(localName) && parser.allowChild(-1, 11)) {
				rltdDts = new TransactionDates2();
				return rltdDts;
			} else if ("RltdPric".equals(localName) && parser.allowChild(-1, 12)) {
				rltdPric = new TransactionPrice2Choice();
				return rltdPric;
			} else if ("RltdQties".equals(localName) && parser.allowOrIsChild(-1, 13)) {
				// RltdQties, at position 13, is the last repeatable child; every branch after it
				// stores a single object in its own field.
				TransactionQuantities1Choice newChild = new TransactionQuantities1Choice();
				rltdQtiess.add(newChild);
				return newChild;
			} else if ("FinInstrmId".equals(localName) && parser.allowChild(-1, 14)) {
				finInstrmId = new SecurityIdentification4Choice();
				return finInstrmId;
			} else if ("Tax".equals(localName) && parser.allowChild(-1, 15)) {
				tax = new TaxInformation3();
				return tax;
			} else if ("RtrInf".equals(localName) && parser.allowChild(-1, 16)) {
				rtrInf = new ReturnReasonInformation10();
				return rtrInf;
			} else if ("CorpActn".equals(localName) && parser.allowChild(-1, 17)) {
				corpActn = new CorporateAction1();
				return corpActn;
			} else if ("SfkpgAcct".equals(localName) && parser.allowChild(-1, 18)) {
				sfkpgAcct = new CashAccount16();
				return sfkpgAcct;
			} else if ("AddtlTxInf".equals(localName) && parser.allowChild(-1, 19)) {
				// AddtlTxInf takes the last position, 19, and is also the last element written by
				// printValue.
				addtlTxInf = new Max500Text();
				return addtlTxInf;
			}
		}
		// Any other local name, or a foreign namespace, returns null, and no field or list is
		// touched.
		return null;
	}

	/**
	 * Writes children in the same order as the createChild positions 0 through 19; single fields
	 * go through writeNamespacedElement with a null first argument, and lists are passed whole to
	 * writeElements.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		// Refs is written first, matching its index 0 in createChild.
		writer.writeNamespacedElement(null, "Refs", refs);
		writer.writeNamespacedElement(null, "AmtDtls", amtDtls);
		writer.writeElements(null, "Avlbty", avlbtys);
		writer.writeNamespacedElement(null, "BkTxCd", bkTxCd);
		writer.writeElements(null, "Chrgs", chrgss);
		writer.writeElements(null, "Intrst", intrsts);
		writer.writeNamespacedElement(null, "RltdPties", rltdPties);
		writer.writeNamespacedElement(null, "RltdAgts", rltdAgts);
		writer.writeNamespacedElement(null, "Purp", purp);
		writer.writeElements(null, "RltdRmtInf", rltdRmtInfs);
		writer.writeNamespacedElement(null, "RmtInf", rmtInf);
		writer.writeNamespacedElement(null, "RltdDts", rltdDts);
		writer.writeNamespacedElement(null, "RltdPric", rltdPric);
		writer.writeElements(null, "RltdQties", rltdQtiess);
		writer.writeNamespacedElement(null, "FinInstrmId", finInstrmId);
		writer.writeNamespacedElement(null, "Tax", tax);
		writer.writeNamespacedElement(null, "RtrInf", rtrInf);
		writer.writeNamespacedElement(null, "CorpActn", corpActn);
		writer.writeNamespacedElement(null, "SfkpgAcct", sfkpgAcct);
		writer.writeNamespacedElement(null, "AddtlTxInf", addtlTxInf);
	}

}
