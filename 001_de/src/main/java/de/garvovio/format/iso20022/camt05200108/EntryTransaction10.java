/*
 * Maps one transaction entry to and from XML, with one field per child element. While parsing,
 * createChild matches each local name in the parent namespace to its field and creates the
 * matching object. The order checks use a rising index from 1 to 25 that follows the same sequence
 * in which printValue writes the children. Single children are kept in a field with a getter and a
 * setter. The five repeatable ones, Avlbty, RltdRmtInf, RltdQties, CshDpst and SplmtryData, are
 * appended to lists that start empty and have only getters. printValue writes single fields with
 * writeNamespacedElement and lists with writeElements.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

@SuppressWarnings("all")
public class EntryTransaction10 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	//Refs
	private TransactionReferences6 refs;
	
	public TransactionReferences6 getRefs() { return refs; }
	public void setRefs(TransactionReferences6 refs) { this.refs = refs; }
	
	//Amt
	private ActiveOrHistoricCurrencyAndAmount amt;
	
	public ActiveOrHistoricCurrencyAndAmount getAmt() { return amt; }
	public void setAmt(ActiveOrHistoricCurrencyAndAmount amt) { this.amt = amt; }
	
	//CdtDbtInd
	private CreditDebitCode cdtDbtInd;
	
	public CreditDebitCode getCdtDbtInd() { return cdtDbtInd; }
	public void setCdtDbtInd(CreditDebitCode cdtDbtInd) { this.cdtDbtInd = cdtDbtInd; }
	
	//AmtDtls
	private AmountAndCurrencyExchange3 amtDtls;
	
	public AmountAndCurrencyExchange3 getAmtDtls() { return amtDtls; }
	public void setAmtDtls(AmountAndCurrencyExchange3 amtDtls) { this.amtDtls = amtDtls; }
	
	//Avlbty
	private List<CashAvailability1> avlbtys = new ArrayList<CashAvailability1>(0);
	
	/**
	 * There is no setter: the getter returns the field's own list, which createChild fills in
	 * place with one entry per Avlbty element, so entries a caller adds to it are written out by
	 * printValue as well.
	 */
	public List<CashAvailability1> getAvlbtys() { return avlbtys; }
	
	//BkTxCd
	private BankTransactionCodeStructure4 bkTxCd;
	
	public BankTransactionCodeStructure4 getBkTxCd() { return bkTxCd; }
	public void setBkTxCd(BankTransactionCodeStructure4 bkTxCd) { this.bkTxCd = bkTxCd; }
	
	//Chrgs
	private Charges6 chrgs;
	
	public Charges6 getChrgs() { return chrgs; }
	public void setChrgs(Charges6 chrgs) { this.chrgs = chrgs; }
	
	//Intrst
	private TransactionInterest4 intrst;
	
	public TransactionInterest4 getIntrst() { return intrst; }
	public void setIntrst(TransactionInterest4 intrst) { this.intrst = intrst; }
	
	//RltdPties
	private TransactionParties6 rltdPties;
	
	public TransactionParties6 getRltdPties() { return rltdPties; }
	public void setRltdPties(TransactionParties6 rltdPties) { this.rltdPties = rltdPties; }
	
	//RltdAgts
	private TransactionAgents5 rltdAgts;
	
	public TransactionAgents5 getRltdAgts() { return rltdAgts; }
	public void setRltdAgts(TransactionAgents5 rltdAgts) { this.rltdAgts = rltdAgts; }
	
	//LclInstrm
	private LocalInstrument2Choice lclInstrm;
	
	public LocalInstrument2Choice getLclInstrm() { return lclInstrm; }
	public void setLclInstrm(LocalInstrument2Choice lclInstrm) { this.lclInstrm = lclInstrm; }
	
	//Purp
	private Purpose2Choice purp;
	
	public Purpose2Choice getPurp() { return purp; }
	public void setPurp(Purpose2Choice purp) { this.purp = purp; }
	
	//RltdRmtInf
	private List<RemittanceLocation7> rltdRmtInfs = new ArrayList<RemittanceLocation7>(0);
	
	/**
	 * Same live list as for Avlbty: it starts empty, createChild appends one RemittanceLocation7
	 * per RltdRmtInf element, and the caller edits it through this getter.
	 */
	public List<RemittanceLocation7> getRltdRmtInfs() { return rltdRmtInfs; }
	
	//RmtInf
	private RemittanceInformation16 rmtInf;
	
	public RemittanceInformation16 getRmtInf() { return rmtInf; }
	public void setRmtInf(RemittanceInformation16 rmtInf) { this.rmtInf = rmtInf; }
	
	//RltdDts
	private TransactionDates3 rltdDts;
	
	public TransactionDates3 getRltdDts() { return rltdDts; }
	public void setRltdDts(TransactionDates3 rltdDts) { this.rltdDts = rltdDts; }
	
	//RltdPric
	private TransactionPrice4Choice rltdPric;
	
	public TransactionPrice4Choice getRltdPric() { return rltdPric; }
	public void setRltdPric(TransactionPrice4Choice rltdPric) { this.rltdPric = rltdPric; }
	
	//RltdQties
	private List<TransactionQuantities3Choice> rltdQtiess = new ArrayList<TransactionQuantities3Choice>(0);
	
	/**
	 * Filled with one TransactionQuantities3Choice per RltdQties element, in the order they were
	 * parsed.
	 */
	public List<TransactionQuantities3Choice> getRltdQtiess() { return rltdQtiess; }
	
	//FinInstrmId
	private SecurityIdentification19 finInstrmId;
	
	public SecurityIdentification19 getFinInstrmId() { return finInstrmId; }
	public void setFinInstrmId(SecurityIdentification19 finInstrmId) { this.finInstrmId = finInstrmId; }
	
	//Tax
	private TaxInformation8 tax;
	
	public TaxInformation8 getTax() { return tax; }
	public void setTax(TaxInformation8 tax) { this.tax = tax; }
	
	//RtrInf
	private PaymentReturnReason5 rtrInf;
	
	public PaymentReturnReason5 getRtrInf() { return rtrInf; }
	public void setRtrInf(PaymentReturnReason5 rtrInf) { this.rtrInf = rtrInf; }
	
	//CorpActn
	private CorporateAction9 corpActn;
	
	public CorporateAction9 getCorpActn() { return corpActn; }
	public void setCorpActn(CorporateAction9 corpActn) { this.corpActn = corpActn; }
	
	//SfkpgAcct
	private SecuritiesAccount19 sfkpgAcct;
	
	public SecuritiesAccount19 getSfkpgAcct() { return sfkpgAcct; }
	public void setSfkpgAcct(SecuritiesAccount19 sfkpgAcct) { this.sfkpgAcct = sfkpgAcct; }
	
	//CshDpst
	private List<CashDeposit1> cshDpsts = new ArrayList<CashDeposit1>(0);
	
	/**
	 * Filled with one CashDeposit1 per CshDpst element; if none are parsed it stays empty rather
	 * than null.
	 */
	public List<CashDeposit1> getCshDpsts() { return cshDpsts; }
	
	//CardTx
	private CardTransaction17 cardTx;
	
	public CardTransaction17 getCardTx() { return cardTx; }
	public void setCardTx(CardTransaction17 cardTx) { this.cardTx = cardTx; }
	
	//AddtlTxInf
	private Max500Text addtlTxInf;
	
	public Max500Text getAddtlTxInf() { return addtlTxInf; }
	public void setAddtlTxInf(Max500Text addtlTxInf) { this.addtlTxInf = addtlTxInf; }
	
	//SplmtryData
	private List<SupplementaryData1> splmtryDatas = new ArrayList<SupplementaryData1>(0);
	
	/**
	 * Filled with one SupplementaryData1 per SplmtryData element; this is the last child written
	 * by printValue.
	 */
	public List<SupplementaryData1> getSplmtryDatas() { return splmtryDatas; }
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
				// A child from another namespace skips every test and gets null. So does a name
				// not listed here, or one for which the parser's order check refuses.
				if (parser.isParentUri(namespaceURI)) {
						// Refs is the only child checked with allowChild(0). Every later name
						// passes -1 together with its own index, which rises by one per element in
						// the order printValue writes them, from Amt at 1 to SplmtryData at 25.
						if ("Refs".equals(localName) && parser.allowChild(0)) return refs = new TransactionReferences6();
						// A single child is assigned to its field and returned. If the parser lets
						// a second Amt through, the new object replaces the first one in the
						// field.
						if ("Amt".equals(localName) && parser.allowChild(-1,1)) return amt = new ActiveOrHistoricCurrencyAndAmount();
						if ("CdtDbtInd".equals(localName) && parser.allowChild(-1,2)) return cdtDbtInd = new CreditDebitCode();
						if ("AmtDtls".equals(localName) && parser.allowChild(-1,3)) return amtDtls = new AmountAndCurrencyExchange3();
						// Repeatable children use allowOrIsChild instead of allowChild and append
						// a new object to their list instead of assigning a field. For example,
						// three Avlbty elements in a row give a list of size 3, kept in document
						// order.
						if ("Avlbty".equals(localName) && parser.allowOrIsChild(-1,4)) { CashAvailability1 avlbty=new CashAvailability1(); avlbtys.add(avlbty); return avlbty; }
						if ("BkTxCd".equals(localName) && parser.allowChild(-1,5)) return bkTxCd = new BankTransactionCodeStructure4();
						if ("Chrgs".equals(localName) && parser.allowChild(-1,6)) return chrgs = new Charges6();
						if ("Intrst".equals(localName) && parser.allowChild(-1,7)) return intrst = new TransactionInterest4();
						if ("RltdPties".equals(localName) && parser.allowChild(-1,8)) return rltdPties = new TransactionParties6();
						if ("RltdAgts".equals(localName) && parser.allowChild(-1,9)) return rltdAgts = new TransactionAgents5();
						if ("LclInstrm".equals(localName) && parser.allowChild(-1,10)) return lclInstrm = new LocalInstrument2Choice();
						if ("Purp".equals(localName) && parser.allowChild(-1,11)) return purp = new Purpose2Choice();
						// RltdRmtInf is repeatable and goes to a list, while the next name,
						// RmtInf, is single and goes to a field.
						if ("RltdRmtInf".equals(localName) && parser.allowOrIsChild(-1,12)) { RemittanceLocation7 rltdRmtInf=new RemittanceLocation7(); rltdRmtInfs.add(rltdRmtInf); return rltdRmtInf; }
						if ("RmtInf".equals(localName) && parser.allowChild(-1,13)) return rmtInf = new RemittanceInformation16();
						if ("RltdDts".equals(localName) && parser.allowChild(-1,14)) return rltdDts = new TransactionDates3();
						if ("RltdPric".equals(localName) && parser.allowChild(-1,15)) return rltdPric = new TransactionPrice4Choice();
						// Each RltdQties element adds a new entry to the list, as Avlbty does.
						if ("RltdQties".equals(localName) && parser.allowOrIsChild(-1,16)) { TransactionQuantities3Choice rltdQtis=new TransactionQuantities3Choice(); rltdQtiess.add(rltdQtis); return rltdQtis; }
						if ("FinInstrmId".equals(localName) && parser.allowChild(-1,17)) return finInstrmId = new SecurityIdentification19();
						if ("Tax".equals(localName) && parser.allowChild(-1,18)) return tax = new TaxInformation8();
						if ("RtrInf".equals(localName) && parser.allowChild(-1,19)) return rtrInf = new PaymentReturnReason5();
						if ("CorpActn".equals(localName) && parser.allowChild(-1,20)) return corpActn = new CorporateAction9();
						if ("SfkpgAcct".equals(localName) && parser.allowChild(-1,21)) return sfkpgAcct = new SecuritiesAccount19();
						if ("CshDpst".equals(localName) && parser.allowOrIsChild(-1,22)) { CashDeposit1 cshDpst=new CashDeposit1(); cshDpsts.add(cshDpst); return cshDpst; }
						if ("CardTx".equals(localName) && parser.allowChild(-1,23)) return cardTx = new CardTransaction17();
						if ("AddtlTxInf".equals(localName) && parser.allowChild(-1,24)) return addtlTxInf = new Max500Text();
						// The last repeatable child. Its index 25 is the highest one checked,
						// matching its place at the end of printValue.
						if ("SplmtryData".equals(localName) && parser.allowOrIsChild(-1,25)) { SupplementaryData1 splmtryData=new SupplementaryData1(); splmtryDatas.add(splmtryData); return splmtryData; }
		}
		// Null tells the caller that no child object was created for this element.
		return null;
	}
	
	//Write Values
	@Override
	protected void printValue(XmlWriter writer) {
		//Refs
		writer.writeNamespacedElement(null,"Refs",refs);
		//Amt
		writer.writeNamespacedElement(null,"Amt",amt);
		//CdtDbtInd
		writer.writeNamespacedElement(null,"CdtDbtInd",cdtDbtInd);
		//AmtDtls
		writer.writeNamespacedElement(null,"AmtDtls",amtDtls);
		//Avlbty
		writer.writeElements(null,"Avlbty",avlbtys);
		//BkTxCd
		writer.writeNamespacedElement(null,"BkTxCd",bkTxCd);
		//Chrgs
		writer.writeNamespacedElement(null,"Chrgs",chrgs);
		//Intrst
		writer.writeNamespacedElement(null,"Intrst",intrst);
		//RltdPties
		writer.writeNamespacedElement(null,"RltdPties",rltdPties);
		//RltdAgts
		writer.writeNamespacedElement(null,"RltdAgts",rltdAgts);
		//LclInstrm
		writer.writeNamespacedElement(null,"LclInstrm",lclInstrm);
		//Purp
		writer.writeNamespacedElement(null,"Purp",purp);
		//RltdRmtInf
		writer.writeElements(null,"RltdRmtInf",rltdRmtInfs);
		//RmtInf
		writer.writeNamespacedElement(null,"RmtInf",rmtInf);
		//RltdDts
		writer.writeNamespacedElement(null,"RltdDts",rltdDts);
		//RltdPric
		writer.writeNamespacedElement(null,"RltdPric",rltdPric);
		//RltdQties
		writer.writeElements(null,"RltdQties",rltdQtiess);
		//FinInstrmId
		writer.writeNamespacedElement(null,"FinInstrmId",finInstrmId);
		//Tax
		writer.writeNamespacedElement(null,"Tax",tax);
		//RtrInf
		writer.writeNamespacedElement(null,"RtrInf",rtrInf);
		//CorpActn
		writer.writeNamespacedElement(null,"CorpActn",corpActn);
		//SfkpgAcct
		writer.writeNamespacedElement(null,"SfkpgAcct",sfkpgAcct);
		//CshDpst
		writer.writeElements(null,"CshDpst",cshDpsts);
		//CardTx
		writer.writeNamespacedElement(null,"CardTx",cardTx);
		//AddtlTxInf
		writer.writeNamespacedElement(null,"AddtlTxInf",addtlTxInf);
		//SplmtryData
		writer.writeElements(null,"SplmtryData",splmtryDatas);
	}
}
