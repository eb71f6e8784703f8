/*
 * Models one transaction with two required single children, Amt and CdtDbtInd, eighteen optional
 * single ones and five repeatable lists. While parsing, createChild matches each child tag by
 * local name in the parent namespace, creates the matching object, stores it in its field or
 * appends it to its list, and returns it for the parser to fill. When the element closes,
 * endElement passes the position of the last required child. printValue writes all twenty-five
 * children back in the same fixed order that the positions in createChild follow.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Transaction Details
 */
public class EntryTransaction4 extends BaseElement {

private static final long serialVersionUID = 1L;

// optional XML-Element 'Refs'
private TransactionReferences3 refs;
public TransactionReferences3 getRefs() { return refs; }
public void setRefs(TransactionReferences3 value) { refs = value; }

// required XML-Element 'Amt'
private ActiveOrHistoricCurrencyAndAmount amt;
public ActiveOrHistoricCurrencyAndAmount getAmt() { return amt; }

// required XML-Element 'CdtDbtInd'
private CreditDebitCode cdtDbtInd;
public CreditDebitCode getCdtDbtInd() { return cdtDbtInd; }

// optional XML-Element 'AmtDtls'
private AmountAndCurrencyExchange3 amtDtls;
public AmountAndCurrencyExchange3 getAmtDtls() { return amtDtls; }
public void setAmtDtls(AmountAndCurrencyExchange3 value) { amtDtls = value; }

// XML-Elements 'Avlbty'
private List<CashBalanceAvailability2> avlbtys = new ArrayList<CashBalanceAvailability2>(0);
public List<CashBalanceAvailability2> getAvlbtys() { return avlbtys; }

// optional XML-Element 'BkTxCd'
private BankTransactionCodeStructure4 bkTxCd;
public BankTransactionCodeStructure4 getBkTxCd() { return bkTxCd; }
public void setBkTxCd(BankTransactionCodeStructure4 value) { bkTxCd = value; }

// optional XML-Element 'Chrgs'
private Charges4 chrgs;
public Charges4 getChrgs() { return chrgs; }
public void setChrgs(Charges4 value) { chrgs = value; }

// optional XML-Element 'Intrst'
private TransactionInterest3 intrst;
public TransactionInterest3 getIntrst() { return intrst; }
public void setIntrst(TransactionInterest3 value) { intrst = value; }

// optional XML-Element 'RltdPties'
private TransactionParties3 rltdPties;
public TransactionParties3 getRltdPties() { return rltdPties; }
public void setRltdPties(TransactionParties3 value) { rltdPties = value; }

// optional XML-Element 'RltdAgts'
private TransactionAgents3 rltdAgts;
public TransactionAgents3 getRltdAgts() { return rltdAgts; }
public void setRltdAgts(TransactionAgents3 value) { rltdAgts = value; }

// optional XML-Element 'Purp'
private Purpose2Choice purp;
public Purpose2Choice getPurp() { return purp; }
public void setPurp(Purpose2Choice value) { purp = value; }

// XML-Elements 'RltdRmtInf'
private List<RemittanceLocation2> rltdRmtInfs = new ArrayList<RemittanceLocation2>(0);
public List<RemittanceLocation2> getRltdRmtInfs() { return rltdRmtInfs; }

// optional XML-Element 'RmtInf'
private RemittanceInformation7 rmtInf;
public RemittanceInformation7 getRmtInf() { return rmtInf; }
public void setRmtInf(RemittanceInformation7 value) { rmtInf = value; }

// optional XML-Element 'RltdDts'
private TransactionDates2 rltdDts;
public TransactionDates2 getRltdDts() { return rltdDts; }
public void setRltdDts(TransactionDates2 value) { rltdDts = value; }

// optional XML-Element 'RltdPric'
private TransactionPrice3Choice rltdPric;
public TransactionPrice3Choice getRltdPric() { return rltdPric; }
public void setRltdPric(TransactionPrice3Choice value) { rltdPric = value; }

// XML-Elements 'RltdQties'
private List<TransactionQuantities2Choice> rltdQtiess = new ArrayList<TransactionQuantities2Choice>(0);
public List<TransactionQuantities2Choice> getRltdQtiess() { return rltdQtiess; }

// optional XML-Element 'FinInstrmId'
private SecurityIdentification14 finInstrmId;
public SecurityIdentification14 getFinInstrmId() { return finInstrmId; }
public void setFinInstrmId(SecurityIdentification14 value) { finInstrmId = value; }

// optional XML-Element 'Tax'
private TaxInformation3 tax;
public TaxInformation3 getTax() { return tax; }
public void setTax(TaxInformation3 value) { tax = value; }

// optional XML-Element 'RtrInf'
private PaymentReturnReason2 rtrInf;
public PaymentReturnReason2 getRtrInf() { return rtrInf; }
public void setRtrInf(PaymentReturnReason2 value) { rtrInf = value; }

// optional XML-Element 'CorpActn'
private CorporateAction9 corpActn;
public CorporateAction9 getCorpActn() { return corpActn; }
public void setCorpActn(CorporateAction9 value) { corpActn = value; }

// optional XML-Element 'SfkpgAcct'
private SecuritiesAccount13 sfkpgAcct;
public SecuritiesAccount13 getSfkpgAcct() { return sfkpgAcct; }
public void setSfkpgAcct(SecuritiesAccount13 value) { sfkpgAcct = value; }

// XML-Elements 'CshDpst'
private List<CashDeposit1> cshDpsts = new ArrayList<CashDeposit1>(0);
public List<CashDeposit1> getCshDpsts() { return cshDpsts; }

// optional XML-Element 'CardTx'
private CardTransaction1 cardTx;
public CardTransaction1 getCardTx() { return cardTx; }
public void setCardTx(CardTransaction1 value) { cardTx = value; }

// optional XML-Element 'AddtlTxInf'
private Max500Text addtlTxInf;
public Max500Text getAddtlTxInf() { return addtlTxInf; }
public void setAddtlTxInf(Max500Text value) { addtlTxInf = value; }

// XML-Elements 'SplmtryData'
private List<SupplementaryData1> splmtryDatas = new ArrayList<SupplementaryData1>(0);
public List<SupplementaryData1> getSplmtryDatas() { return splmtryDatas; }

/**
 * Sets both required children. Every optional field starts null, and every list starts empty from
 * its initializer.
 */
public EntryTransaction4(ActiveOrHistoricCurrencyAndAmount amt, CreditDebitCode cdtDbtInd) {
	this.amt = amt;
	this.cdtDbtInd = cdtDbtInd;
}

/**
 * This is the form EntryDetails3.createChild uses. Amt and CdtDbtInd stay null until their tags
 * are parsed.
 */
public EntryTransaction4() {
}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
	// Children outside the parent's namespace never match and fall through to null.
	if (parser.isParentUri(uri)) {
		// The last number in each test is the child's position in printValue order, from Refs at 0
		// to SplmtryData at 24. Where a leading number is given, it is the position of the nearest
		// required child before this one, or -1 when none comes earlier.
		if ("Refs".equals(localName) && parser.allowChild(0)) return refs = new TransactionReferences3();
		// Amt at position 1 is preceded only by the optional Refs, hence the leading -1.
		if ("Amt".equals(localName) && parser.allowChild(-1, 1)) return amt = new ActiveOrHistoricCurrencyAndAmount();
		// CdtDbtInd and AmtDtls each follow directly after a required child and pass only their
		// own position.
		if ("CdtDbtInd".equals(localName) && parser.allowChild(2)) return cdtDbtInd = new CreditDebitCode();
		if ("AmtDtls".equals(localName) && parser.allowChild(3)) return amtDtls = new AmountAndCurrencyExchange3();
		// Repeatable children go through allowOrIsChild and append a new object on every match, so
		// three Avlbty tags give a list of three in tag order. The 2 is CdtDbtInd's position, the
		// last required child before it.
		if ("Avlbty".equals(localName) && parser.allowOrIsChild(2, 4)) {
			CashBalanceAvailability2 e = new CashBalanceAvailability2();
			avlbtys.add(e);
			return e;
		}
		// Every child from here on sits after CdtDbtInd, so each passes 2 as its leading number
		// next to its own position.
		if ("BkTxCd".equals(localName) && parser.allowChild(2, 5)) return bkTxCd = new BankTransactionCodeStructure4();
		if ("Chrgs".equals(localName) && parser.allowChild(2, 6)) return chrgs = new Charges4();
		if ("Intrst".equals(localName) && parser.allowChild(2, 7)) return intrst = new TransactionInterest3();
		if ("RltdPties".equals(localName) && parser.allowChild(2, 8)) return rltdPties = new TransactionParties3();
		if ("RltdAgts".equals(localName) && parser.allowChild(2, 9)) return rltdAgts = new TransactionAgents3();
		if ("Purp".equals(localName) && parser.allowChild(2, 10)) return purp = new Purpose2Choice();
		// Same append pattern as Avlbty, at position 11.
		if ("RltdRmtInf".equals(localName) && parser.allowOrIsChild(2, 11)) {
			RemittanceLocation2 e = new RemittanceLocation2();
			rltdRmtInfs.add(e);
			return e;
		}
		if ("RmtInf".equals(localName) && parser.allowChild(2, 12)) return rmtInf = new RemittanceInformation7();
		if ("RltdDts".equals(localName) && parser.allowChild(2, 13)) return rltdDts = new TransactionDates2();
		if ("RltdPric".equals(localName) && parser.allowChild(2, 14)) return rltdPric = new TransactionPrice3Choice();
		// Same append pattern, at position 15.
		if ("RltdQties".equals(localName) && parser.allowOrIsChild(2, 15)) {
			TransactionQuantities2Choice e = new TransactionQuantities2Choice();
			rltdQtiess.add(e);
			return e;
		}
		if ("FinInstrmId".equals(localName) && parser.allowChild(2, 16)) return finInstrmId = new SecurityIdentification14();
		if ("Tax".equals(localName) && parser.allowChild(2, 17)) return tax = new TaxInformation3();
		if ("RtrInf".equals(localName) && parser.allowChild(2, 18)) return rtrInf = new PaymentReturnReason2();
		if ("CorpActn".equals(localName) && parser.allowChild(2, 19)) return corpActn = new CorporateAction9();
		if ("SfkpgAcct".equals(localName) && parser.allowChild(2, 20)) return sfkpgAcct = new SecuritiesAccount13();
		// Same append pattern, at position 21.
		if ("CshDpst".equals(localName) && parser.allowOrIsChild(2, 21)) {
			CashDeposit1 e = new CashDeposit1();
			cshDpsts.add(e);
			return e;
		}
		if ("CardTx".equals(localName) && parser.allowChild(2, 22)) return cardTx = new CardTransaction1();
		if ("AddtlTxInf".equals(localName) && parser.allowChild(2, 23)) return addtlTxInf = new Max500Text();
		// SplmtryData at position 24 is the last child.
		if ("SplmtryData".equals(localName) && parser.allowOrIsChild(2, 24)) {
			SupplementaryData1 e = new SupplementaryData1();
			splmtryDatas.add(e);
			return e;
		}
	}
	// Reached for unknown local names and foreign namespaces, and also when the parser check fails
	// for a known name, since no later test matches the same name.
	return null;
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
	// 2 is the position of CdtDbtInd, the last child marked required; Amt at 1 comes before it.
	parser.checkLastMandatory(2);
}

@Override
protected void printValue(XmlWriter out) {
	// Written in the same order as the positions used in createChild, from Refs first to
	// SplmtryData last. Single children go through printElement and the five lists through
	// printElements.
	out.printElement(null,"Refs", refs);
	out.printElement(null,"Amt", amt);
	out.printElement(null,"CdtDbtInd", cdtDbtInd);
	out.printElement(null,"AmtDtls", amtDtls);
	out.printElements(null,"Avlbty", avlbtys);
	out.printElement(null,"BkTxCd", bkTxCd);
	out.printElement(null,"Chrgs", chrgs);
	out.printElement(null,"Intrst", intrst);
	out.printElement(null,"RltdPties", rltdPties);
	out.printElement(null,"RltdAgts", rltdAgts);
	out.printElement(null,"Purp", purp);
	out.printElements(null,"RltdRmtInf", rltdRmtInfs);
	out.printElement(null,"RmtInf", rmtInf);
	out.printElement(null,"RltdDts", rltdDts);
	out.printElement(null,"RltdPric", rltdPric);
	out.printElements(null,"RltdQties", rltdQtiess);
	out.printElement(null,"FinInstrmId", finInstrmId);
	out.printElement(null,"Tax", tax);
	out.printElement(null,"RtrInf", rtrInf);
	out.printElement(null,"CorpActn", corpActn);
	out.printElement(null,"SfkpgAcct", sfkpgAcct);
	out.printElements(null,"CshDpst", cshDpsts);
	out.printElement(null,"CardTx", cardTx);
	out.printElement(null,"AddtlTxInf", addtlTxInf);
	out.printElements(null,"SplmtryData", splmtryDatas);
}

}
