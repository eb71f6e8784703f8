/*
 * Holds the child elements of one transaction record, each in its own field, and converts them to
 * and from XML. While reading, the parser calls createChild for each child start tag, and
 * createChild creates the matching object, stores it here and returns it for the parser to fill.
 * While writing, printValue hands every field to the XmlWriter in one fixed order. Single children
 * sit in fields with a getter and setter, and repeatable children sit in lists that have only a
 * getter. Both methods must be changed together when a child is added, removed or moved.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class EntryTransaction10 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until a Refs child is parsed or setRefs is called. Like the other single fields,
	 * it is passed to the writer whether it is set or not.
	 */
	private TransactionReferences6 refs;

	public TransactionReferences6 getRefs() {
		return refs;
	}

	public void setRefs(TransactionReferences6 refs) {
		this.refs = refs;
	}

	private ActiveOrHistoricCurrencyAndAmount amt;

	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	public void setAmt(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}

	private CreditDebitCode cdtDbtInd;

	public CreditDebitCode getCdtDbtInd() {
		return cdtDbtInd;
	}

	public void setCdtDbtInd(CreditDebitCode cdtDbtInd) {
		this.cdtDbtInd = cdtDbtInd;
	}

	private AmountAndCurrencyExchange3 amtDtls;

	public AmountAndCurrencyExchange3 getAmtDtls() {
		return amtDtls;
	}

	public void setAmtDtls(AmountAndCurrencyExchange3 amtDtls) {
		this.amtDtls = amtDtls;
	}

	/**
	 * Created empty with capacity 0 and never replaced, since there is no setter; createChild
	 * appends to it while parsing.
	 */
	private List<CashAvailability1> avlbtys = new ArrayList<CashAvailability1>(0);

	/**
	 * Returns the field itself, not a copy, so items a caller adds or removes here are the ones
	 * printValue later writes.
	 */
	public List<CashAvailability1> getAvlbtys() {
		return avlbtys;
	}

	private BankTransactionCodeStructure4 bkTxCd;

	public BankTransactionCodeStructure4 getBkTxCd() {
		return bkTxCd;
	}

	public void setBkTxCd(BankTransactionCodeStructure4 bkTxCd) {
		this.bkTxCd = bkTxCd;
	}

	private Charges6 chrgs;

	public Charges6 getChrgs() {
		return chrgs;
	}

	public void setChrgs(Charges6 chrgs) {
		this.chrgs = chrgs;
	}

	private TransactionInterest4 intrst;

	public TransactionInterest4 getIntrst() {
		return intrst;
	}

	public void setIntrst(TransactionInterest4 intrst) {
		this.intrst = intrst;
	}

	private TransactionParties6 rltdPties;

	public TransactionParties6 getRltdPties() {
		return rltdPties;
	}

	public void setRltdPties(TransactionParties6 rltdPties) {
		this.rltdPties = rltdPties;
	}

	private TransactionAgents5 rltdAgts;

	public TransactionAgents5 getRltdAgts() {
		return rltdAgts;
	}

	public void setRltdAgts(TransactionAgents5 rltdAgts) {
		this.rltdAgts = rltdAgts;
	}

	private LocalInstrument2Choice lclInstrm;

	public LocalInstrument2Choice getLclInstrm() {
		return lclInstrm;
	}

	public void setLclInstrm(LocalInstrument2Choice lclInstrm) {
		this.lclInstrm = lclInstrm;
	}

	private Purpose2Choice purp;

	public Purpose2Choice getPurp() {
		return purp;
	}

	public void setPurp(Purpose2Choice purp) {
		this.purp = purp;
	}

	/**
	 * Same scheme as avlbtys: a live list with no setter, filled in document order by createChild.
	 */
	private List<RemittanceLocation7> rltdRmtInfs = new ArrayList<RemittanceLocation7>(0);

	public List<RemittanceLocation7> getRltdRmtInfs() {
		return rltdRmtInfs;
	}

	private RemittanceInformation16 rmtInf;

	public RemittanceInformation16 getRmtInf() {
		return rmtInf;
	}

	public void setRmtInf(RemittanceInformation16 rmtInf) {
		this.rmtInf = rmtInf;
	}

	private TransactionDates3 rltdDts;

	public TransactionDates3 getRltdDts() {
		return rltdDts;
	}

	public void setRltdDts(TransactionDates3 rltdDts) {
		this.rltdDts = rltdDts;
	}

	private TransactionPrice4Choice rltdPric;

	public TransactionPrice4Choice getRltdPric() {
		return rltdPric;
	}

	public void setRltdPric(TransactionPrice4Choice rltdPric) {
		this.rltdPric = rltdPric;
	}

	/**
	 * Live list that createChild fills with one item per RltdQties element, in document order.
	 */
	private List<TransactionQuantities3Choice> rltdQtiess = new ArrayList<TransactionQuantities3Choice>(0);

	public List<TransactionQuantities3Choice> getRltdQtiess() {
		return rltdQtiess;
	}

	private SecurityIdentification19 finInstrmId;

	public SecurityIdentification19 getFinInstrmId() {
		return finInstrmId;
	}

	public void setFinInstrmId(SecurityIdentification19 finInstrmId) {
		this.finInstrmId = finInstrmId;
	}

	private TaxInformation8 tax;

	public TaxInformation8 getTax() {
		return tax;
	}

	public void setTax(TaxInformation8 tax) {
		this.tax = tax;
	}

	private PaymentReturnReason5 rtrInf;

	public PaymentReturnReason5 getRtrInf() {
		return rtrInf;
	}

	public void setRtrInf(PaymentReturnReason5 rtrInf) {
		this.rtrInf = rtrInf;
	}

	private CorporateAction9 corpActn;

	public CorporateAction9 getCorpActn() {
		return corpActn;
	}

	public void setCorpActn(CorporateAction9 corpActn) {
		this.corpActn = corpActn;
	}

	private SecuritiesAccount19 sfkpgAcct;

	public SecuritiesAccount19 getSfkpgAcct() {
		return sfkpgAcct;
	}

	public void setSfkpgAcct(SecuritiesAccount19 sfkpgAcct) {
		this.sfkpgAcct = sfkpgAcct;
	}

	private List<CashDeposit1> cshDpsts = new ArrayList<CashDeposit1>(0);

	public List<CashDeposit1> getCshDpsts() {
		return cshDpsts;
	}

	private CardTransaction17 cardTx;

	public CardTransaction17 getCardTx() {
		return cardTx;
	}

	public void setCardTx(CardTransaction17 cardTx) {
		this.cardTx = cardTx;
	}

	private Max500Text addtlTxInf;

	public Max500Text getAddtlTxInf() {
		return addtlTxInf;
	}

	public void setAddtlTxInf(Max500Text addtlTxInf) {
		this.addtlTxInf = addtlTxInf;
	}

	/**
	 * Live list, like the others, for repeated SplmtryData elements; printValue writes it last.
	 */
	private List<SupplementaryData1> splmtryDatas = new ArrayList<SupplementaryData1>(0);

	public List<SupplementaryData1> getSplmtryDatas() {
		return splmtryDatas;
	}

	/**
	 * Picks the child object for a start tag by its local name. Each branch tests the name before
	 * calling the parser, so the && keeps the parser check from running for names that do not
	 * match. The first matching branch wins.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Names count only when parser.isParentUri(uri) is true; a child whose URI fails that test
		// goes straight to the null return.
		if(parser.isParentUri(uri)) {
			// Refs alone calls allowChild with one argument. Every later branch passes -1 and a
			// position from 1 to 25, and these positions rise in the same order printValue writes
			// the elements, so a new child needs a position consistent with both.
			if("Refs".equals(localName) && parser.allowChild(0)) {
				// Assigning and returning in one expression makes the field and the returned
				// object the same instance, so what the parser fills is what this object holds. If
				// a second Refs is allowed, it replaces the first.
				return refs = new TransactionReferences6();
			} else if("Amt".equals(localName) && parser.allowChild(-1, 1)) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			} else if("CdtDbtInd".equals(localName) && parser.allowChild(-1, 2)) {
				return cdtDbtInd = new CreditDebitCode();
			} else if("AmtDtls".equals(localName) && parser.allowChild(-1, 3)) {
				return amtDtls = new AmountAndCurrencyExchange3();
			} else if("Avlbty".equals(localName) && parser.allowOrIsChild(-1, 4)) {
				CashAvailability1 item = new CashAvailability1();
				avlbtys.add(item);
				return item;
			} else if("BkTxCd".equals(localName) && parser.allowChild(-1, 5)) {
				return bkTxCd = new BankTransactionCodeStructure4();
			} else if("Chrgs".equals(localName) && parser.allowChild(-1, 6)) {
				return chrgs = new Charges6();
			} else if("Intrst".equals(localName) && parser.allowChild(-1, 7)) {
				return intrst = new TransactionInterest4();
			} else if("RltdPties".equals(localName) && parser.allowChild(-1, 8)) {
				return rltdPties = new TransactionParties6();
			} else if("RltdAgts".equals(localName) && parser.allowChild(-1, 9)) {
				return rltdAgts = new TransactionAgents5();
			} else if("LclInstrm".equals(localName) && parser.allowChild(-1, 10)) {
				return lclInstrm = new LocalInstrument2Choice();
			} else if("Purp".equals(localName) && parser.allowChild(-1, 11)) {
				return purp = new Purpose2Choice();
			} else if("RltdRmtInf".equals(localName) && parser.allowOrIsChild(-1, 12)) {
				RemittanceLocation7 item = new RemittanceLocation7();
				rltdRmtInfs.add(item);
				return item;
			} else if("RmtInf".equals(localName) && parser.allowChild(-1, 13)) {
				return rmtInf = new RemittanceInformation16();
			} else if("RltdDts".equals(localName) && parser.allowChild(-1, 14)) {
				return rltdDts = new TransactionDates3();
			} else if("RltdPric".equals(localName) && parser.allowChild(-1, 15)) {
				return rltdPric = new TransactionPrice4Choice();
			} else if("RltdQties".equals(localName) && parser.allowOrIsChild(-1, 16)) {
				TransactionQuantities3Choice item = new TransactionQuantities3Choice();
				rltdQtiess.add(item);
				return item;
			} else if("FinInstrmId".equals(localName) && parser.allowChild(-1, 17)) {
				return finInstrmId = new SecurityIdentification19();
			} else if("Tax".equals(localName) && parser.allowChild(-1, 18)) {
				return tax = new TaxInformation8();
			} else if("RtrInf".equals(localName) && parser.allowChild(-1, 19)) {
				return rtrInf = new PaymentReturnReason5();
			} else if("CorpActn".equals(localName) && parser.allowChild(-1, 20)) {
				return corpActn = new CorporateAction9();
			} else if("SfkpgAcct".equals(localName) && parser.allowChild(-1, 21)) {
				return sfkpgAcct = new SecuritiesAccount19();
			} else if("CshDpst".equals(localName) && parser.allowOrIsChild(-1, 22)) {
				CashDeposit1 item = new CashDeposit1();
				cshDpsts.add(item);
				return item;
			} else if("CardTx".equals(localName) && parser.allowChild(-1, 23)) {
				return cardTx = new CardTransaction17();
			} else if("AddtlTxInf".equals(localName) && parser.allowChild(-1, 24)) {
				return addtlTxInf = new Max500Text();
			} else if("SplmtryData".equals(localName) && parser.allowOrIsChild(-1, 25)) {
				SupplementaryData1 item = new SupplementaryData1();
				splmtryDatas.add(item);
				return item;
			}
		}
		// Reached for an unknown local name, a name the parser check refused, or a URI that failed
		// isParentUri; the caller decides what a null child leads to.
		return null;
}

	/**
	 * Writes the children in the same sequence as the positions used in createChild, Refs first
	 * and SplmtryData last, so a parsed object is written back in that element order.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Refs", refs);
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
		writer.writeNamespacedElement(null, "AmtDtls", amtDtls);
		// List fields go through writeElements with the singular tag name, while single fields use
		// writeNamespacedElement; both are called with null as the first argument.
		writer.writeElements(null, "Avlbty", avlbtys);
		writer.writeNamespacedElement(null, "BkTxCd", bkTxCd);
		writer.writeNamespacedElement(null, "Chrgs", chrgs);
		writer.writeNamespacedElement(null, "Intrst", intrst);
		writer.writeNamespacedElement(null, "RltdPties", rltdPties);
		writer.writeNamespacedElement(null, "RltdAgts", rltdAgts);
		writer.writeNamespacedElement(null, "LclInstrm", lclInstrm);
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
		writer.writeElements(null, "CshDpst", cshDpsts);
		writer.writeNamespacedElement(null, "CardTx", cardTx);
		writer.writeNamespacedElement(null, "AddtlTxInf", addtlTxInf);
		writer.writeElements(null, "SplmtryData", splmtryDatas);
	}
}
