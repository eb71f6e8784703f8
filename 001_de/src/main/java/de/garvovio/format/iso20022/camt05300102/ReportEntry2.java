/*
 * Holds one report entry of an ISO 20022 camt message as a tree of typed child elements that can
 * be parsed from XML and written back. While parsing, the base code calls createChild for each
 * child start tag. It matches the local name and asks the ElementParser whether that element may
 * appear at its position. It then stores a new instance in the matching field, or appends one to
 * the matching list, and returns it so the parser can fill it. endElement has the parser check the
 * mandatory part, and printValue writes all fields in the same order that createChild numbers
 * them.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class ReportEntry2 extends BaseElement {
    private static final long serialVersionUID = 1L;
    
    /* Sequence */
    
    private Max35Text ntryRef;
    
    public Max35Text getNtryRef() {
        return ntryRef;
    }
    public void setNtryRef(final Max35Text ntryRef) {
        this.ntryRef = ntryRef;
    }
    
    /**
     * One of four fields with no setter (amt, cdtDbtInd, sts, bkTxCd); only the four-argument
     * constructor or parsing assigns them.
     */
    private ActiveOrHistoricCurrencyAndAmount amt;
    
    public ActiveOrHistoricCurrencyAndAmount getAmt() {
        return amt;
    }
    
    private CreditDebitCode cdtDbtInd;
    
    public CreditDebitCode getCdtDbtInd() {
        return cdtDbtInd;
    }
    
    private TrueFalseIndicator rvslInd;
    
    public TrueFalseIndicator getRvslInd() {
        return rvslInd;
    }
    public void setRvslInd(final TrueFalseIndicator rvslInd) {
        this.rvslInd = rvslInd;
    }
    
    private EntryStatus2Code sts;
    
    public EntryStatus2Code getSts() {
        return sts;
    }
    
    private DateAndDateTimeChoice bookgDt;
    
    public DateAndDateTimeChoice getBookgDt() {
        return bookgDt;
    }
    public void setBookgDt(final DateAndDateTimeChoice bookgDt) {
        this.bookgDt = bookgDt;
    }
    
    private DateAndDateTimeChoice valDt;
    
    public DateAndDateTimeChoice getValDt() {
        return valDt;
    }
    public void setValDt(final DateAndDateTimeChoice valDt) {
        this.valDt = valDt;
    }
    
    private Max35Text acctSvcrRef;
    
    public Max35Text getAcctSvcrRef() {
        return acctSvcrRef;
    }
    public void setAcctSvcrRef(final Max35Text acctSvcrRef) {
        this.acctSvcrRef = acctSvcrRef;
    }
    
    /**
     * Starts empty and has no setter, so the list instance never changes. Parsing appends to it,
     * and callers add items through the live list that getAvlbtys returns.
     */
    private List<CashBalanceAvailability2> avlbtys = new ArrayList<CashBalanceAvailability2>(0);
    
    public List<CashBalanceAvailability2> getAvlbtys() {
        return avlbtys;
    }
    
    private BankTransactionCodeStructure4 bkTxCd;
    
    public BankTransactionCodeStructure4 getBkTxCd() {
        return bkTxCd;
    }
    
    private YesNoIndicator comssnWvrInd;
    
    public YesNoIndicator getComssnWvrInd() {
        return comssnWvrInd;
    }
    public void setComssnWvrInd(final YesNoIndicator comssnWvrInd) {
        this.comssnWvrInd = comssnWvrInd;
    }
    
    /**
     * Single optional element at position 11, read only after the parser accepts it against BkTxCd
     * at position 9.
     */
    private MessageIdentification2 addtlInfInd;
    
    public MessageIdentification2 getAddtlInfInd() {
        return addtlInfInd;
    }
    public void setAddtlInfInd(final MessageIdentification2 addtlInfInd) {
        this.addtlInfInd = addtlInfInd;
    }
    
    private AmountAndCurrencyExchange3 amtDtls;
    
    public AmountAndCurrencyExchange3 getAmtDtls() {
        return amtDtls;
    }
    public void setAmtDtls(final AmountAndCurrencyExchange3 amtDtls) {
        this.amtDtls = amtDtls;
    }
    
    private List<ChargesInformation6> chrgss = new ArrayList<ChargesInformation6>(0);
    
    public List<ChargesInformation6> getChrgss() {
        return chrgss;
    }
    
    private TechnicalInputChannel1Choice techInptChanl;
    
    public TechnicalInputChannel1Choice getTechInptChanl() {
        return techInptChanl;
    }
    public void setTechInptChanl(final TechnicalInputChannel1Choice techInptChanl) {
        this.techInptChanl = techInptChanl;
    }
    
    private List<TransactionInterest2> intrsts = new ArrayList<TransactionInterest2>(0);
    
    public List<TransactionInterest2> getIntrsts() {
        return intrsts;
    }
    
    /**
     * Same pattern as avlbtys: each parsed NtryDtls element becomes one EntryDetails1 here, in
     * document order.
     */
    private List<EntryDetails1> ntryDtlss = new ArrayList<EntryDetails1>(0);
    
    public List<EntryDetails1> getNtryDtlss() {
        return ntryDtlss;
    }
    
    private Max500Text addtlNtryInf;
    
    public Max500Text getAddtlNtryInf() {
        return addtlNtryInf;
    }
    public void setAddtlNtryInf(final Max500Text addtlNtryInf) {
        this.addtlNtryInf = addtlNtryInf;
    }
    /*
    
        Constructor
    */
    public ReportEntry2(final ActiveOrHistoricCurrencyAndAmount amt, final CreditDebitCode cdtDbtInd, final EntryStatus2Code sts, final BankTransactionCodeStructure4 bkTxCd) {
        // Takes exactly the four fields that lack setters, so an entry built in code must supply
        // them here rather than afterwards.
        this.amt = amt;
        this.cdtDbtInd = cdtDbtInd;
        this.sts = sts;
        this.bkTxCd = bkTxCd;
    }
    /*
    
        Constructor for parser
    */
    public ReportEntry2() {
        /* For parser only */
    }
    /*
    
        Create elements
    */
    @Override
    protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
        // The second number passed to allowChild or allowOrIsChild is the element's position in
        // printValue's order, from NtryRef at 0 to AddtlNtryInf at 17. A name from another
        // namespace, an unknown name or one refused at this position ends in return null.
        if (parser.isParentUri(uri)) {
            if ("NtryRef".equals(localName) && parser.allowChild(0)) {
                return (this.ntryRef = new Max35Text());
            }
            // In every two-argument call, the first number is the position of the nearest earlier
            // constructor-required field. It is -1 for Amt, which has none before it, 2
            // (CdtDbtInd) for Sts, 4 (Sts) from ValDt to BkTxCd, and 9 (BkTxCd) from AddtlInfInd
            // on.
            if ("Amt".equals(localName) && parser.allowChild(-1, 1)) {
                return (this.amt = new ActiveOrHistoricCurrencyAndAmount());
            }
            if ("CdtDbtInd".equals(localName) && parser.allowChild(2)) {
                return (this.cdtDbtInd = new CreditDebitCode());
            }
            if ("RvslInd".equals(localName) && parser.allowChild(3)) {
                return (this.rvslInd = new TrueFalseIndicator());
            }
            if ("Sts".equals(localName) && parser.allowChild(2, 4)) {
                return (this.sts = new EntryStatus2Code());
            }
            if ("BookgDt".equals(localName) && parser.allowChild(5)) {
                return (this.bookgDt = new DateAndDateTimeChoice());
            }
            if ("ValDt".equals(localName) && parser.allowChild(4, 6)) {
                return (this.valDt = new DateAndDateTimeChoice());
            }
            if ("AcctSvcrRef".equals(localName) && parser.allowChild(4, 7)) {
                return (this.acctSvcrRef = new Max35Text());
            }
            // A repeating element: each occurrence gets a fresh CashBalanceAvailability2 appended
            // to avlbtys. allowOrIsChild is used for this and the other three lists instead of
            // allowChild.
            if ("Avlbty".equals(localName) && parser.allowOrIsChild(4, 8)) {
                final CashBalanceAvailability2 avlbty = new CashBalanceAvailability2();
                avlbtys.add(avlbty);
                return avlbty;
            }
            if ("BkTxCd".equals(localName) && parser.allowChild(4, 9)) {
                return (this.bkTxCd = new BankTransactionCodeStructure4());
            }
            if ("ComssnWvrInd".equals(localName) && parser.allowChild(10)) {
                return (this.comssnWvrInd = new YesNoIndicator());
            }
            if ("AddtlInfInd".equals(localName) && parser.allowChild(9, 11)) {
                return (this.addtlInfInd = new MessageIdentification2());
            }
            if ("AmtDtls".equals(localName) && parser.allowChild(9, 12)) {
                return (this.amtDtls = new AmountAndCurrencyExchange3());
            }
            // Chrgs may repeat; each one is added to chrgss in the order it appears, at position
            // 13.
            if ("Chrgs".equals(localName) && parser.allowOrIsChild(9, 13)) {
                final ChargesInformation6 chrgs = new ChargesInformation6();
                chrgss.add(chrgs);
                return chrgs;
            }
            if ("TechInptChanl".equals(localName) && parser.allowChild(9, 14)) {
                return (this.techInptChanl = new TechnicalInputChannel1Choice());
            }
            if ("Intrst".equals(localName) && parser.allowOrIsChild(9, 15)) {
                final TransactionInterest2 intrst = new TransactionInterest2();
                intrsts.add(intrst);
                return intrst;
            }
            if ("NtryDtls".equals(localName) && parser.allowOrIsChild(9, 16)) {
                final EntryDetails1 ntryDtls = new EntryDetails1();
                ntryDtlss.add(ntryDtls);
                return ntryDtls;
            }
            // Last position, 17; it is checked against BkTxCd like the other elements after it.
            if ("AddtlNtryInf".equals(localName) && parser.allowChild(9, 17)) {
                return (this.addtlNtryInf = new Max500Text());
            }
        }
        return null;
    }
    
    @Override
    protected void endElement(final ElementParser parser) throws SAXException {
        // 9 is BkTxCd's position, the last of the four constructor-required fields in
        // createChild's numbering.
        parser.checkLastMandatory(9);
    }
    
    @Override
    protected void printValue(final XmlWriter writer) {
        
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
        
        writer.writeElements(null, "Chrgs", chrgss);
        
        writer.writeNamespacedElement(null, "TechInptChanl", techInptChanl);
        
        writer.writeElements(null, "Intrst", intrsts);
        
        writer.writeElements(null, "NtryDtls", ntryDtlss);
        
        writer.writeNamespacedElement(null, "AddtlNtryInf", addtlNtryInf);
        
        
        
    }
    
}
