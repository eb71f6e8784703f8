package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Set of elements used to specify an entry in the report.
 */
public class ReportEntry10 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Unique reference for the entry, as assigned by the
     * account servicing institution.
     */
    private Max35Text ntryRef;

    public Max35Text getNtryRef() {
        return this.ntryRef;
    }

    public void setNtryRef(Max35Text ntryRef) {
        this.ntryRef = ntryRef;
    }

    /**
     * Amount of money in the cash entry.
     */
    private ActiveOrHistoricCurrencyAndAmount amt;

    public ActiveOrHistoricCurrencyAndAmount getAmt() {
        return this.amt;
    }

    /**
     * Specifies whether the entry is a credit or a debit entry.
     */
    private CreditDebitCode cdtDbtInd;

    public CreditDebitCode getCdtDbtInd() {
        return this.cdtDbtInd;
    }

    /**
     * Indicates whether the entry is the result of a reversal.
     */
    private TrueFalseIndicator rvslInd;

    public TrueFalseIndicator getRvslInd() {
        return this.rvslInd;
    }

    public void setRvslInd(TrueFalseIndicator rvslInd) {
        this.rvslInd = rvslInd;
    }

    /**
     * Status of the entry.
     */
    private EntryStatus1Choice sts;

    public EntryStatus1Choice getSts() {
        return this.sts;
    }

    /**
     * Date on which the entry is booked.
     */
    private DateAndDateTime2Choice bookgDt;

    public DateAndDateTime2Choice getBookgDt() {
        return this.bookgDt;
    }

    public void setBookgDt(DateAndDateTime2Choice bookgDt) {
        this.bookgDt = bookgDt;
    }

    /**
     * Date at which assets become available to the account
     * owner in case of a credit entry, or cease to be available to the account
     * owner in case of a debit entry.
     */
    private DateAndDateTime2Choice valDt;

    public DateAndDateTime2Choice getValDt() {
        return this.valDt;
    }

    public void setValDt(DateAndDateTime2Choice valDt) {
        this.valDt = valDt;
    }

    /**
     * Unique reference, as assigned by the account servicing
     * institution, to unambiguously identify the entry.
     */
    private Max35Text acctSvcrRef;

    public Max35Text getAcctSvcrRef() {
        return this.acctSvcrRef;
    }

    public void setAcctSvcrRef(Max35Text acctSvcrRef) {
        this.acctSvcrRef = acctSvcrRef;
    }

    /**
     * Set of elements used to provide information on the availability dates of an entry.
     */
    private List<CashAvailability1> avlbtys = new ArrayList<CashAvailability1>(
            0);

    /**
     * Returns the field itself, so entries added through it are written by printValue.
     */
    public List<CashAvailability1> getAvlbtys() {
        return this.avlbtys;
    }

    /**
     * Set of elements used to fully identify the type of underlying transaction resulting in an entry.
     */
    private BankTransactionCodeStructure4 bkTxCd;

    public BankTransactionCodeStructure4 getBkTxCd() {
        return this.bkTxCd;
    }

    /**
     * Indicates whether the commission is waived.
     */
    private YesNoIndicator comssnWvrInd;

    public YesNoIndicator getComssnWvrInd() {
        return this.comssnWvrInd;
    }

    public void setComssnWvrInd(YesNoIndicator comssnWvrInd) {
        this.comssnWvrInd = comssnWvrInd;
    }

    /**
     * Indicates that further details of the entry are provided in a separate message.
     */
    private MessageIdentification2 addtlInfInd;

    public MessageIdentification2 getAddtlInfInd() {
        return this.addtlInfInd;
    }

    public void setAddtlInfInd(MessageIdentification2 addtlInfInd) {
        this.addtlInfInd = addtlInfInd;
    }

    /**
     * Set of elements providing additional information on the amount of the entry.
     */
    private AmountAndCurrencyExchange3 amtDtls;

    public AmountAndCurrencyExchange3 getAmtDtls() {
        return this.amtDtls;
    }

    public void setAmtDtls(AmountAndCurrencyExchange3 amtDtls) {
        this.amtDtls = amtDtls;
    }

    /**
     * Provides financial information about charges related to the entry.
     */
    private Charges6 chrgs;

    public Charges6 getChrgs() {
        return this.chrgs;
    }

    public void setChrgs(Charges6 chrgs) {
        this.chrgs = chrgs;
    }

    /**
     * Channel through which the initiation of the original transaction was received.
     */
    private TechnicalInputChannel1Choice techInptChanl;

    public TechnicalInputChannel1Choice getTechInptChanl() {
        return this.techInptChanl;
    }

    public void setTechInptChanl(TechnicalInputChannel1Choice techInptChanl) {
        this.techInptChanl = techInptChanl;
    }

    /**
     * Interest information related to the entry.
     */
    private TransactionInterest4 intrst;

    public TransactionInterest4 getIntrst() {
        return this.intrst;
    }

    public void setIntrst(TransactionInterest4 intrst) {
        this.intrst = intrst;
    }

    /**
     * Provides details on the card transaction.
     */
    private CardEntry4 cardTx;

    public CardEntry4 getCardTx() {
        return this.cardTx;
    }

    public void setCardTx(CardEntry4 cardTx) {
        this.cardTx = cardTx;
    }

    /**
     * Set of elements used to provide further details specific to the individual
     * transaction(s) included in the entry.
     */
    private List<EntryDetails9> ntryDtlss = new ArrayList<EntryDetails9>(
            0);

    /**
     * Returns the field itself, so entries added through it are written by printValue.
     */
    public List<EntryDetails9> getNtryDtlss() {
        return this.ntryDtlss;
    }

    /**
     * Information linked to the entry, but not part of the entry itself.
     */
    private Max500Text addtlNtryInf;

    public Max500Text getAddtlNtryInf() {
        return this.addtlNtryInf;
    }

    public void setAddtlNtryInf(Max500Text addtlNtryInf) {
        this.addtlNtryInf = addtlNtryInf;
    }

    /**
     * Takes exactly the four mandatory children: Amt, CdtDbtInd, Sts and BkTxCd. Every other child
     * stays null or empty until set.
     */
    public ReportEntry10(ActiveOrHistoricCurrencyAndAmount amt,
            CreditDebitCode cdtDbtInd, EntryStatus1Choice sts,
            BankTransactionCodeStructure4 bkTxCd) {
        this.amt = amt;
        this.cdtDbtInd = cdtDbtInd;
        this.sts = sts;
        this.bkTxCd = bkTxCd;
    }

    public ReportEntry10() {
    }

    /**
     * Positions run from NtryRef at 0 to AddtlNtryInf at 18, in the same order printValue writes
     * them. In a pair, the first number is the nearest earlier mandatory position and the second
     * is this child's own position. Adding or moving a child means renumbering every later check
     * and the value in endElement.
     */
    @Override
    protected BaseElement createChild(ElementParser elementParser,
            String namespaceURI, String localName, String qName)
            throws SAXException {
        if (elementParser.isParentUri(namespaceURI)) {
            if ("NtryRef".equals(localName) && elementParser.allowChild(0)) {
                return ntryRef = new Max35Text();
            }
            // Amt is at 1. NtryRef at 0 is optional, so -1 marks that no mandatory child comes
            // before it.
            if ("Amt".equals(localName) && elementParser.allowChild(-1, 1)) {
                return amt = new ActiveOrHistoricCurrencyAndAmount();
            }
            // A single index is used because Amt, directly before, is mandatory.
            if ("CdtDbtInd".equals(localName) && elementParser.allowChild(2)) {
                return cdtDbtInd = new CreditDebitCode();
            }
            if ("RvslInd".equals(localName) && elementParser.allowChild(3)) {
                return rvslInd = new TrueFalseIndicator();
            }
            // RvslInd at 3 is optional, so Sts at 4 refers back to CdtDbtInd at 2.
            if ("Sts".equals(localName) && elementParser.allowChild(2, 4)) {
                return sts = new EntryStatus1Choice();
            }
            // Sts directly before is mandatory, so a single index is enough.
            if ("BookgDt".equals(localName) && elementParser.allowChild(5)) {
                return bookgDt = new DateAndDateTime2Choice();
            }
            // BookgDt at 5 is optional, so ValDt's nearest mandatory predecessor is still Sts at
            // 4.
            if ("ValDt".equals(localName) && elementParser.allowChild(4, 6)) {
                return valDt = new DateAndDateTime2Choice();
            }
            if ("AcctSvcrRef".equals(localName)
                    && elementParser.allowChild(4, 7)) {
                return acctSvcrRef = new Max35Text();
            }
            // Each Avlbty element appends to avlbtys, so repeats build up in document order.
            if ("Avlbty".equals(localName)
                    && elementParser.allowOrIsChild(4, 8)) {
                CashAvailability1 value = new CashAvailability1();
                avlbtys.add(value);
                return value;
            }
            // BkTxCd at 9 is the last mandatory child. Every later child refers back to 9.
            if ("BkTxCd".equals(localName) && elementParser.allowChild(4, 9)) {
                return bkTxCd = new BankTransactionCodeStructure4();
            }
            // BkTxCd directly before is mandatory, so a single index is enough.
            if ("ComssnWvrInd".equals(localName)
                    && elementParser.allowChild(10)) {
                return comssnWvrInd = new YesNoIndicator();
            }
            if ("AddtlInfInd".equals(localName)
                    && elementParser.allowChild(9, 11)) {
                return addtlInfInd = new MessageIdentification2();
            }
            if ("AmtDtls".equals(localName) && elementParser.allowChild(9, 12)) {
                return amtDtls = new AmountAndCurrencyExchange3();
            }
            if ("Chrgs".equals(localName) && elementParser.allowChild(9, 13)) {
                return chrgs = new Charges6();
            }
            if ("TechInptChanl".equals(localName)
                    && elementParser.allowChild(9, 14)) {
                return techInptChanl = new TechnicalInputChannel1Choice();
            }
            if ("Intrst".equals(localName) && elementParser.allowChild(9, 15)) {
                return intrst = new TransactionInterest4();
            }
            if ("CardTx".equals(localName) && elementParser.allowChild(9, 16)) {
                return cardTx = new CardEntry4();
            }
            // Each NtryDtls element appends a new entry, so repeats build up in document order.
            if ("NtryDtls".equals(localName)
                    && elementParser.allowOrIsChild(9, 17)) {
                EntryDetails9 value = new EntryDetails9();
                ntryDtlss.add(value);
                return value;
            }
            if ("AddtlNtryInf".equals(localName)
                    && elementParser.allowChild(9, 18)) {
                return addtlNtryInf = new Max500Text();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser elementParser) throws SAXException {
        // Position 9 is BkTxCd, the last mandatory child. Change this value whenever the mandatory
        // children or their positions change.
        elementParser.checkLastMandatory(9);
    }

    @Override
    protected void printValue(XmlWriter xmlWriter) {
        // Keep this order in step with positions 0 to 18 in createChild.
        xmlWriter.writeNamespacedElement(null, "NtryRef", ntryRef);
        xmlWriter.writeNamespacedElement(null, "Amt", amt);
        xmlWriter.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
        xmlWriter.writeNamespacedElement(null, "RvslInd", rvslInd);
        xmlWriter.writeNamespacedElement(null, "Sts", sts);
        xmlWriter.writeNamespacedElement(null, "BookgDt", bookgDt);
        xmlWriter.writeNamespacedElement(null, "ValDt", valDt);
        xmlWriter.writeNamespacedElement(null, "AcctSvcrRef", acctSvcrRef);
        xmlWriter.writeElements(null, "Avlbty", avlbtys);
        xmlWriter.writeNamespacedElement(null, "BkTxCd", bkTxCd);
        xmlWriter.writeNamespacedElement(null, "ComssnWvrInd", comssnWvrInd);
        xmlWriter.writeNamespacedElement(null, "AddtlInfInd", addtlInfInd);
        xmlWriter.writeNamespacedElement(null, "AmtDtls", amtDtls);
        xmlWriter.writeNamespacedElement(null, "Chrgs", chrgs);
        xmlWriter.writeNamespacedElement(null, "TechInptChanl", techInptChanl);
        xmlWriter.writeNamespacedElement(null, "Intrst", intrst);
        xmlWriter.writeNamespacedElement(null, "CardTx", cardTx);
        xmlWriter.writeElements(null, "NtryDtls", ntryDtlss);
        xmlWriter.writeNamespacedElement(null, "AddtlNtryInf", addtlNtryInf);
    }
}
