/*
 * XML element holding one transaction's details, with twenty possible children. Fifteen single
 * children live in fields with getters and setters, and five repeatable ones live in lists.
 * createChild maps each incoming child element name to a new object, stores it and returns it to
 * the parser. printValue writes the fields and lists in the same fixed sequence. The numeric
 * positions passed to the parser's allow checks rise from 0 to 19 along that sequence.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class EntryTransaction2 extends BaseElement  {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Single children start as null and stay null unless a setter or parsing fills them.
	 */
	private TransactionReferences2 refs;
	public TransactionReferences2 getRefs() {
		return refs;
	}
	public void setRefs(TransactionReferences2 refs) {
		this.refs = refs;
	}

	private AmountAndCurrencyExchange3 amtDtls;
	public AmountAndCurrencyExchange3 getAmtDtls() {
		return amtDtls;
	}
	public void setAmtDtls(AmountAndCurrencyExchange3 amtDtls) {
		this.amtDtls = amtDtls;
	}

	/**
	 * The list fields are created empty and have no setter. Each getter returns the live list, so
	 * callers fill or clear it in place, and printValue writes whatever it holds.
	 */
	private List<CashBalanceAvailability2> avlbtys = new ArrayList<CashBalanceAvailability2>(0);
	public List<CashBalanceAvailability2> getAvlbtys() {
		return avlbtys;
	}

	private BankTransactionCodeStructure4 bkTxCd;
	public BankTransactionCodeStructure4 getBkTxCd() {
		return bkTxCd;
	}
	public void setBkTxCd(BankTransactionCodeStructure4 bkTxCd) {
		this.bkTxCd = bkTxCd;
	}

	/**
	 * Filled like avlbtys: one entry per accepted Chrgs element, in document order.
	 */
	private List<ChargesInformation6> chrgss = new ArrayList<ChargesInformation6>(0);
	public List<ChargesInformation6> getChrgss() {
		return chrgss;
	}

	private List<TransactionInterest2> intrsts = new ArrayList<TransactionInterest2>(0);
	public List<TransactionInterest2> getIntrsts() {
		return intrsts;
	}

	private TransactionParty2 rltdPties;
	public TransactionParty2 getRltdPties() {
		return rltdPties;
	}
	public void setRltdPties(TransactionParty2 rltdPties) {
		this.rltdPties = rltdPties;
	}

	private TransactionAgents2 rltdAgts;
	public TransactionAgents2 getRltdAgts() {
		return rltdAgts;
	}
	public void setRltdAgts(TransactionAgents2 rltdAgts) {
		this.rltdAgts = rltdAgts;
	}

	private Purpose2Choice purp;
	public Purpose2Choice getPurp() {
		return purp;
	}
	public void setPurp(Purpose2Choice purp) {
		this.purp = purp;
	}

	private List<RemittanceLocation2> rltdRmtInfs = new ArrayList<RemittanceLocation2>(0);
	public List<RemittanceLocation2> getRltdRmtInfs() {
		return rltdRmtInfs;
	}

	private RemittanceInformation5 rmtInf;
	public RemittanceInformation5 getRmtInf() {
		return rmtInf;
	}
	public void setRmtInf(RemittanceInformation5 rmtInf) {
		this.rmtInf = rmtInf;
	}

	private TransactionDates2 rltdDts;
	public TransactionDates2 getRltdDts() {
		return rltdDts;
	}
	public void setRltdDts(TransactionDates2 rltdDts) {
		this.rltdDts = rltdDts;
	}

	private TransactionPrice2Choice rltdPric;
	public TransactionPrice2Choice getRltdPric() {
		return rltdPric;
	}
	public void setRltdPric(TransactionPrice2Choice rltdPric) {
		this.rltdPric = rltdPric;
	}

	private List<TransactionQuantities1Choice> rltdQtiess = new ArrayList<TransactionQuantities1Choice>(0);
	public List<TransactionQuantities1Choice> getRltdQtiess() {
		return rltdQtiess;
	}

	private SecurityIdentification4Choice finInstrmId;
	public SecurityIdentification4Choice getFinInstrmId() {
		return finInstrmId;
	}
	public void setFinInstrmId(SecurityIdentification4Choice finInstrmId) {
		this.finInstrmId = finInstrmId;
	}

	private TaxInformation3 tax;
	public TaxInformation3 getTax() {
		return tax;
	}
	public void setTax(TaxInformation3 tax) {
		this.tax = tax;
	}

	private ReturnReasonInformation10 rtrInf;
	public ReturnReasonInformation10 getRtrInf() {
		return rtrInf;
	}
	public void setRtrInf(ReturnReasonInformation10 rtrInf) {
		this.rtrInf = rtrInf;
	}

	private CorporateAction1 corpActn;
	public CorporateAction1 getCorpActn() {
		return corpActn;
	}
	public void setCorpActn(CorporateAction1 corpActn) {
		this.corpActn = corpActn;
	}

	private CashAccount16 sfkpgAcct;
	public CashAccount16 getSfkpgAcct() {
		return sfkpgAcct;
	}
	public void setSfkpgAcct(CashAccount16 sfkpgAcct) {
		this.sfkpgAcct = sfkpgAcct;
	}

	private Max500Text addtlTxInf;
	public Max500Text getAddtlTxInf() {
		return addtlTxInf;
	}
	public void setAddtlTxInf(Max500Text addtlTxInf) {
		this.addtlTxInf = addtlTxInf;
	}

	/**
	 * For a single child, the new object is assigned to its field and also returned. A repeated
	 * element that its allow check accepts replaces the earlier object instead of adding to it.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String elementName, String qName) throws SAXException {
		// The namespace check comes before any name test, so a child from another namespace
		// returns null however it is named.
		if (parser.isParentUri(uri)) {
			BaseElement child = null;
			// Refs is the only branch that gives allowChild a single argument. Every later branch
			// passes -1 together with its own position.
			if ("Refs".equals(elementName) && parser.allowChild(0)) {
				child = refs = new TransactionReferences2();
				
			} else if ("AmtDtls".equals(elementName) && parser.allowChild(-1,1)) {
				child = amtDtls = new AmountAndCurrencyExchange3();
				
			} else if ("Avlbty".equals(elementName) && parser.allowOrIsChild(-1,2)) {
				child = new CashBalanceAvailability2();
				avlbtys.add((CashBalanceAvailability2)child);
				
			} else if ("BkTxCd".equals(elementName) && parser.allowChild(-1,3)) {
				child = bkTxCd = new BankTransactionCodeStructure4();
				
			} else if ("Chrgs".equals(elementName) && parser.allowOrIsChild(-1,4)) {
				child = new ChargesInformation6();
				chrgss.add((ChargesInformation6)child);
				
			} else if ("Intrst".equals(elementName) && parser.allowOrIsChild(-1,5)) {
				child = new TransactionInterest2();
				intrsts.add((TransactionInterest2)child);
				
			} else if ("RltdPties".equals(elementName) && parser.allowChild(-1,6)) {
				child = rltdPties = new TransactionParty2();
				
			} else if ("RltdAgts".equals(elementName) && parser.allowChild(-1,7)) {
				child = rltdAgts = new TransactionAgents2();
				
			} else if ("Purp".equals(elementName) && parser.allowChild(-1,8)) {
				child = purp = new Purpose2Choice();
				
			} else if ("RltdRmtInf".equals(elementName) && parser.allowOrIsChild(-1,9)) {
				child = new RemittanceLocation2();
				rltdRmtInfs.add((RemittanceLocation2)child);
				
			} else if ("RmtInf".equals(elementName) && parser.allowChild(-1,10)) {
				child = rmtInf = new RemittanceInformation5();
				
			} else if ("RltdDts".equals(elementName) && parser.allowChild(-1,11)) {
				child = rltdDts = new TransactionDates2();
				
			} else if ("RltdPric".equals(elementName) && parser.allowChild(-1,12)) {
				child = rltdPric = new TransactionPrice2Choice();
				
			} else if ("RltdQties".equals(elementName) && parser.allowOrIsChild(-1,13)) {
				child = new TransactionQuantities1Choice();
				rltdQtiess.add((TransactionQuantities1Choice)child);
				
			} else if ("FinInstrmId".equals(elementName) && parser.allowChild(-1,14)) {
				child = finInstrmId = new SecurityIdentification4Choice();
				
			} else if ("Tax".equals(elementName) && parser.allowChild(-1,15)) {
				child = tax = new TaxInformation3();
				
			} else if ("RtrInf".equals(elementName) && parser.allowChild(-1,16)) {
				child = rtrInf = new ReturnReasonInformation10();
				
			} else if ("CorpActn".equals(elementName) && parser.allowChild(-1,17)) {
				child = corpActn = new CorporateAction1();
				
			} else if ("SfkpgAcct".equals(elementName) && parser.allowChild(-1,18)) {
				child = sfkpgAcct = new CashAccount16();
				
			} else if ("AddtlTxInf".equals(elementName) && parser.allowChild(-1,19)) {
				child = addtlTxInf = new Max500Text();
				
			}
			// The else-if chain stops at the first name that matches. If that branch's allow check
			// fails, child stays null and the element is not tried against later branches.
			return child;
		}
		return null;
	}
	
	/**
	 * The write order follows the createChild branch order and positions 0 to 19. A new child
	 * belongs at the same position in both methods.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Refs", refs);
		writer.writeNamespacedElement(null, "AmtDtls", amtDtls);
		// Lists go through writeElements and single fields through writeNamespacedElement, all
		// with null as the first argument.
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
