package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Set of elements used to provide details on a debit or credit entry booked as a result of a transaction advice.
 *
 */
public class ReportEntry10 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Reference of the entry.
	 */
	private Max35Text ntryRef;
	public Max35Text getNtryRef() { return ntryRef; }
	public void setNtryRef(Max35Text ntryRef) { this.ntryRef = ntryRef; }
	/**
	 * Amount of money in the cash entry.
	 */
	private ActiveOrHistoricCurrencyAndAmount amt;
	/**
	 * Amt, CdtDbtInd, Sts and BkTxCd have no setters. They are set only by the four-argument
	 * constructor or by parsing.
	 */
	public ActiveOrHistoricCurrencyAndAmount getAmt() { return amt; }
	/**
	 * Identifies whether the entry is a credit or a debit entry.
	 */
	private CreditDebitCode cdtDbtInd;
	public CreditDebitCode getCdtDbtInd() { return cdtDbtInd; }
	/**
	 * Set to true, if the entry is a reversal entry
	 */
	private TrueFalseIndicator rvslInd;
	public TrueFalseIndicator getRvslInd() { return rvslInd; }
	public void setRvslInd(TrueFalseIndicator rvslInd) { this.rvslInd = rvslInd; }
	/**
	 * Status of an entry.
	 */
	private EntryStatus1Choice sts;
	public EntryStatus1Choice getSts() { return sts; }
	/**
	 * Date and time when the entry is posted to the account.
	 */
	private DateAndDateTime2Choice bookgDt;
	public DateAndDateTime2Choice getBookgDt() { return bookgDt; }
	public void setBookgDt(DateAndDateTime2Choice bookgDt) { this.bookgDt = bookgDt; }
	/**
	 * Value date of the entry.
	 */
	private DateAndDateTime2Choice valDt;
	public DateAndDateTime2Choice getValDt() { return valDt; }
	public void setValDt(DateAndDateTime2Choice valDt) { this.valDt = valDt; }
	/**
	 * Reference of the entry, as assigned by the account servicer.
	 */
	private Max35Text acctSvcrRef;
	public Max35Text getAcctSvcrRef() { return acctSvcrRef; }
	public void setAcctSvcrRef(Max35Text acctSvcrRef) { this.acctSvcrRef = acctSvcrRef; }
	/**
	 * Availability of the entry.
	 */
	private List<CashAvailability1> avlbtys = new ArrayList<CashAvailability1>(0);
	/**
	 * Live list without a setter, as is ntryDtlss. Both start empty and are never null.
	 */
	public List<CashAvailability1> getAvlbtys() { return avlbtys; }
	/**
	 * Set of elements used to further specify the type of transaction
	 */
	private BankTransactionCodeStructure4 bkTxCd;
	public BankTransactionCodeStructure4 getBkTxCd() { return bkTxCd; }
	/**
	 * Set to true, if a commission has been waived for this entry
	 */
	private YesNoIndicator comssnWvrInd;
	public YesNoIndicator getComssnWvrInd() { return comssnWvrInd; }
	public void setComssnWvrInd(YesNoIndicator comssnWvrInd) { this.comssnWvrInd = comssnWvrInd; }
	/**
	 * Indicator for additional information on the entry.
	 */
	private MessageIdentification2 addtlInfInd;
	public MessageIdentification2 getAddtlInfInd() {
		return addtlInfInd;
	}
	public void setAddtlInfInd(MessageIdentification2 addtlInfInd) {
		this.addtlInfInd = addtlInfInd;
	}

	/**
	 * Amount and/or currency of the transaction prior to the currency conversion.
	 */
	private AmountAndCurrencyExchange3 amtDtls;
	public AmountAndCurrencyExchange3 getAmtDtls() { return amtDtls; }
	public void setAmtDtls(AmountAndCurrencyExchange3 amtDtls) { this.amtDtls = amtDtls; }
	/**
	 * Charges applied to the entry.
	 */
	private Charges6 chrgs;
	public Charges6 getChrgs() { return chrgs; }
	public void setChrgs(Charges6 chrgs) { this.chrgs = chrgs; }
	/**
	 * Specifies the technical input channel.
	 */
	private TechnicalInputChannel1Choice techInptChanl;
	public TechnicalInputChannel1Choice getTechInptChanl() { return techInptChanl; }
	public void setTechInptChanl(TechnicalInputChannel1Choice techInptChanl) { this.techInptChanl = techInptChanl; }
	/**
	 * Set of elements used to provide details on the interest applied to the entry.
	 */
	private TransactionInterest4 intrst;
	public TransactionInterest4 getIntrst() { return intrst; }
	public void setIntrst(TransactionInterest4 intrst) { this.intrst = intrst; }
	/**
	 * Set of elements used to provide details on the card transaction.
	 */
	private CardEntry4 cardTx;
	public CardEntry4 getCardTx() { return cardTx; }
	public void setCardTx(CardEntry4 cardTx) { this.cardTx = cardTx; }
	/**
	 * Set of elements used to provide further details on the entry.
	 */
	private List<EntryDetails9> ntryDtlss = new ArrayList<EntryDetails9>(0);
	public List<EntryDetails9> getNtryDtlss() { return ntryDtlss; }
	/**
	 * Additional information on the entry.
	 */
	private Max500Text addtlNtryInf;
	public Max500Text getAddtlNtryInf() { return addtlNtryInf; }
	public void setAddtlNtryInf(Max500Text addtlNtryInf) { this.addtlNtryInf = addtlNtryInf; }
	
	/**
	 * Takes the fields at positions 1, 2, 4 and 9 in createChild's order, which are the four
	 * without setters. All other fields stay null and both lists stay empty.
	 */
	public ReportEntry10(
			ActiveOrHistoricCurrencyAndAmount amt,  CreditDebitCode cdtDbtInd, 
			EntryStatus1Choice sts, 
			BankTransactionCodeStructure4 bkTxCd) {
		this.amt = amt; this.cdtDbtInd = cdtDbtInd;
		this.sts = sts; 
		this.bkTxCd = bkTxCd;
	}
	
	/**
	 * Leaves every field null. Parsing fills them.
	 */
	public ReportEntry10() {
		
	}

    /**
     * Children are read in positions 0 to 18, the same order printValue writes. Where two numbers
     * are passed, the first is the position of the nearest earlier constructor field: -1 before
     * Amt, then 2 (CdtDbtInd), 4 (Sts) and 9 (BkTxCd). The single-argument form appears only at
     * position 0 or directly after such a field, for example RvslInd at 3 after CdtDbtInd at 2.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName)
            throws SAXException {
        if (parser.isParentUri(parentUri)) {
            if ("NtryRef".equals(localName) && parser.allowChild(0)) {
                return ntryRef = new Max35Text();
            }
            if ("Amt".equals(localName) && parser.allowChild(-1, 1)) {
                return amt = new ActiveOrHistoricCurrencyAndAmount();
            }
            if ("CdtDbtInd".equals(localName) && parser.allowChild(2)) {
                return cdtDbtInd = new CreditDebitCode();
            }
            if ("RvslInd".equals(localName) && parser.allowChild(3)) {
                return rvslInd = new TrueFalseIndicator();
            }
            if ("Sts".equals(localName) && parser.allowChild(2, 4)) {
                return sts = new EntryStatus1Choice();
            }
            if ("BookgDt".equals(localName) && parser.allowChild(5)) {
                return bookgDt = new DateAndDateTime2Choice();
            }
            if ("ValDt".equals(localName) && parser.allowChild(4, 6)) {
                return valDt = new DateAndDateTime2Choice();
            }
            if ("AcctSvcrRef".equals(localName) && parser.allowChild(4, 7)) {
                return acctSvcrRef = new Max35Text();
            }
            // Avlbty and NtryDtls are repeatable. Each occurrence appends a new object instead of
            // replacing a field.
            if ("Avlbty".equals(localName) && parser.allowOrIsChild(4, 8)) {
                CashAvailability1 cashAvailability = new CashAvailability1();
                avlbtys.add(cashAvailability);
                return cashAvailability;
            }
            if ("BkTxCd".equals(localName) && parser.allowChild(4, 9)) {
                return bkTxCd = new BankTransactionCodeStructure4();
            }
            if ("ComssnWvrInd".equals(localName) && parser.allowChild(10)) {
                return comssnWvrInd = new YesNoIndicator();
            }
            // Position 11 lies between ComssnWvrInd and AmtDtls, both here and in printValue.
            if ("AddtlInfInd".equals(localName) && parser.allowChild(9, 11)) {
                return addtlInfInd = new MessageIdentification2();
            }
            if ("AmtDtls".equals(localName) && parser.allowChild(9, 12)) {
                return amtDtls = new AmountAndCurrencyExchange3();
            }
            if ("Chrgs".equals(localName) && parser.allowChild(9, 13)) {
                return chrgs = new Charges6();
            }
            if ("TechInptChanl".equals(localName) && parser.allowChild(9, 14)) {
                return techInptChanl = new TechnicalInputChannel1Choice();
            }
            if ("Intrst".equals(localName) && parser.allowChild(9, 15)) {
                return intrst = new TransactionInterest4();
            }
            if ("CardTx".equals(localName) && parser.allowChild(9, 16)) {
                return cardTx = new CardEntry4();
            }
            if ("NtryDtls".equals(localName) && parser.allowOrIsChild(9, 17)) {
                EntryDetails9 entryDetails =  new EntryDetails9();
                ntryDtlss.add(entryDetails);
                return entryDetails;
            }
            if ("AddtlNtryInf".equals(localName) && parser.allowChild(9, 18)) {
                return addtlNtryInf = new Max500Text();
            }
        }
        // Null for any name or namespace not matched above.
        return null;
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // 9 is BkTxCd's position, the last constructor field in document order.
        parser.checkLastMandatory(9);
    }

    /**
     * Write order follows positions 0 to 18 from createChild. Moving a line changes the order away
     * from the one parsing checks.
     */
    @Override
    protected void printValue(XmlWriter writer) {
    	writer.writeNamespacedElement(null, "NtryRef", ntryRef);
    	writer.writeNamespacedElement(null, "Amt", amt);
    	writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
    	writer.writeNamespacedElement(null, "RvslInd", rvslInd);
    	writer.writeNamespacedElement(null, "Sts", sts);
    	writer.writeNamespacedElement(null, "BookgDt", bookgDt);
    	writer.writeNamespacedElement(null, "ValDt", valDt);
    	writer.writeNamespacedElement(null, "AcctSvcrRef", acctSvcrRef);
    	writer.writeElements(null, "Avlbty", avlbtys);
    	writer.writeNamespacedElement(null, "BkTxCd", bkTxCd);
    	writer.writeNamespacedElement(null, "ComssnWvrInd", comssnWvrInd);
    	writer.writeNamespacedElement(null, "AddtlInfInd", addtlInfInd);
    	writer.writeNamespacedElement(null, "AmtDtls", amtDtls);
    	writer.writeNamespacedElement(null, "Chrgs", chrgs);
    	writer.writeNamespacedElement(null, "TechInptChanl", techInptChanl);
    	writer.writeNamespacedElement(null, "Intrst", intrst);
    	writer.writeNamespacedElement(null, "CardTx", cardTx);
    	writer.writeElements(null, "NtryDtls", ntryDtlss);
    	writer.writeNamespacedElement(null, "AddtlNtryInf", addtlNtryInf);
    }
}
