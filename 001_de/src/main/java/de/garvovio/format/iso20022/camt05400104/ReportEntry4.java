/*
 * Parses and writes nineteen children at fixed indices 0 to 18. Four of them, Amt, CdtDbtInd, Sts
 * and BkTxCd, are taken by the argument constructor and have only getters. createChild maps each
 * tag in the parent namespace to a new object, storing it in a field or appending it to the Avlbty
 * or NtryDtls list. printValue writes the children back in the same index order. endElement passes
 * index 9, BkTxCd, the last of the four constructor-taken children.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class ReportEntry4 extends BaseElement {
    private static final long serialVersionUID = 1L;

    private Max35Text ntryRef;

    public Max35Text getNtryRef() {
        return ntryRef;
    }

    public void setNtryRef(Max35Text ntryRef) {
        this.ntryRef = ntryRef;
    }

    /**
     * Amt has no setter and is set only by the argument constructor or by parsing; the same holds
     * for cdtDbtInd, sts and bkTxCd.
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

    public void setRvslInd(TrueFalseIndicator rvslInd) {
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

    public void setBookgDt(DateAndDateTimeChoice bookgDt) {
        this.bookgDt = bookgDt;
    }

    private DateAndDateTimeChoice valDt;

    public DateAndDateTimeChoice getValDt() {
        return valDt;
    }

    public void setValDt(DateAndDateTimeChoice valDt) {
        this.valDt = valDt;
    }

    private Max35Text acctSvcrRef;

    public Max35Text getAcctSvcrRef() {
        return acctSvcrRef;
    }

    public void setAcctSvcrRef(Max35Text acctSvcrRef) {
        this.acctSvcrRef = acctSvcrRef;
    }

    /**
     * Live list with no setter; each accepted Avlbty tag appends one element.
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

    public void setComssnWvrInd(YesNoIndicator comssnWvrInd) {
        this.comssnWvrInd = comssnWvrInd;
    }

    private MessageIdentification2 addtlInfInd;

    public MessageIdentification2 getAddtlInfInd() {
        return addtlInfInd;
    }

    public void setAddtlInfInd(MessageIdentification2 addtlInfInd) {
        this.addtlInfInd = addtlInfInd;
    }

    private AmountAndCurrencyExchange3 amtDtls;

    public AmountAndCurrencyExchange3 getAmtDtls() {
        return amtDtls;
    }

    public void setAmtDtls(AmountAndCurrencyExchange3 amtDtls) {
        this.amtDtls = amtDtls;
    }

    private Charges4 chrgs;

    public Charges4 getChrgs() {
        return chrgs;
    }

    public void setChrgs(Charges4 chrgs) {
        this.chrgs = chrgs;
    }

    private TechnicalInputChannel1Choice techInptChanl;

    public TechnicalInputChannel1Choice getTechInptChanl() {
        return techInptChanl;
    }

    public void setTechInptChanl(TechnicalInputChannel1Choice techInptChanl) {
        this.techInptChanl = techInptChanl;
    }

    private TransactionInterest3 intrst;

    public TransactionInterest3 getIntrst() {
        return intrst;
    }

    public void setIntrst(TransactionInterest3 intrst) {
        this.intrst = intrst;
    }

    private CardEntry1 cardTx;

    public CardEntry1 getCardTx() {
        return cardTx;
    }

    public void setCardTx(CardEntry1 cardTx) {
        this.cardTx = cardTx;
    }

    /**
     * Live list with no setter; each accepted NtryDtls tag appends one element.
     */
    private List<EntryDetails3> ntryDtlss = new ArrayList<EntryDetails3>(0);

    public List<EntryDetails3> getNtryDtlss() {
        return ntryDtlss;
    }

    private Max500Text addtlNtryInf;

    public Max500Text getAddtlNtryInf() {
        return addtlNtryInf;
    }

    public void setAddtlNtryInf(Max500Text addtlNtryInf) {
        this.addtlNtryInf = addtlNtryInf;
    }

    /**
     * Sets the four children that have no setters. Every other single field stays null and both
     * lists stay empty until they are set or parsed.
     */
    public ReportEntry4(ActiveOrHistoricCurrencyAndAmount amt, CreditDebitCode cdtDbtInd, EntryStatus2Code sts, BankTransactionCodeStructure4 bkTxCd) {
        this.amt = amt;
        this.cdtDbtInd = cdtDbtInd;
        this.sts = sts;
        this.bkTxCd = bkTxCd;
    }

    public ReportEntry4() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
        // Only tags in the parent's namespace are considered; any other tag falls through to null.
        if (parser.isParentUri(uri)) {
            if ("NtryRef".equals(localName)) {
                if (parser.allowChild(0)) {
                    ntryRef = new Max35Text();
                    return ntryRef;
                }
            }
            if ("Amt".equals(localName)) {
                // Two-argument calls pass the index of the nearest earlier constructor-required
                // child first and the element's own index second. Amt has no required child before
                // it, so it passes -1 with index 1.
                if (parser.allowChild(-1, 1)) {
                    amt = new ActiveOrHistoricCurrencyAndAmount();
                    return amt;
                }
            }
            if ("CdtDbtInd".equals(localName)) {
                // Single-argument calls appear where the element directly follows a required
                // child: CdtDbtInd at 2 after Amt, RvslInd at 3 after CdtDbtInd, BookgDt at 5
                // after Sts, and ComssnWvrInd at 10 after BkTxCd.
                if (parser.allowChild(2)) {
                    cdtDbtInd = new CreditDebitCode();
                    return cdtDbtInd;
                }
            }
            if ("RvslInd".equals(localName)) {
                if (parser.allowChild(3)) {
                    rvslInd = new TrueFalseIndicator();
                    return rvslInd;
                }
            }
            if ("Sts".equals(localName)) {
                // Sts at index 4 passes 2, the index of CdtDbtInd, and skips RvslInd at 3, which
                // the constructor does not require.
                if (parser.allowChild(2, 4)) {
                    sts = new EntryStatus2Code();
                    return sts;
                }
            }
            if ("BookgDt".equals(localName)) {
                if (parser.allowChild(5)) {
                    bookgDt = new DateAndDateTimeChoice();
                    return bookgDt;
                }
            }
            if ("ValDt".equals(localName)) {
                // Children from ValDt up to BkTxCd pass 4, the index of Sts; for example, ValDt is
                // (4, 6) and AcctSvcrRef is (4, 7).
                if (parser.allowChild(4, 6)) {
                    valDt = new DateAndDateTimeChoice();
                    return valDt;
                }
            }
            if ("AcctSvcrRef".equals(localName)) {
                if (parser.allowChild(4, 7)) {
                    acctSvcrRef = new Max35Text();
                    return acctSvcrRef;
                }
            }
            if ("Avlbty".equals(localName)) {
                // Avlbty can repeat, so it uses allowOrIsChild and appends instead of replacing.
                if (parser.allowOrIsChild(4, 8)) {
                    CashBalanceAvailability2 element = new CashBalanceAvailability2();
                    avlbtys.add(element);
                    return element;
                }
            }
            if ("BkTxCd".equals(localName)) {
                // BkTxCd at index 9 is the last constructor-required child.
                if (parser.allowChild(4, 9)) {
                    bkTxCd = new BankTransactionCodeStructure4();
                    return bkTxCd;
                }
            }
            if ("ComssnWvrInd".equals(localName)) {
                if (parser.allowChild(10)) {
                    comssnWvrInd = new YesNoIndicator();
                    return comssnWvrInd;
                }
            }
            if ("AddtlInfInd".equals(localName)) {
                // From here to the end every child passes 9, the index of BkTxCd; for example,
                // CardTx is (9, 16) and AddtlNtryInf is (9, 18).
                if (parser.allowChild(9, 11)) {
                    addtlInfInd = new MessageIdentification2();
                    return addtlInfInd;
                }
            }
            if ("AmtDtls".equals(localName)) {
                if (parser.allowChild(9, 12)) {
                    amtDtls = new AmountAndCurrencyExchange3();
                    return amtDtls;
                }
            }
            if ("Chrgs".equals(localName)) {
                if (parser.allowChild(9, 13)) {
                    chrgs = new Charges4();
                    return chrgs;
                }
            }
            if ("TechInptChanl".equals(localName)) {
                if (parser.allowChild(9, 14)) {
                    techInptChanl = new TechnicalInputChannel1Choice();
                    return techInptChanl;
                }
            }
            if ("Intrst".equals(localName)) {
                if (parser.allowChild(9, 15)) {
                    intrst = new TransactionInterest3();
                    return intrst;
                }
            }
            if ("CardTx".equals(localName)) {
                if (parser.allowChild(9, 16)) {
                    cardTx = new CardEntry1();
                    return cardTx;
                }
            }
            if ("NtryDtls".equals(localName)) {
                // NtryDtls can repeat like Avlbty and appends one element per accepted tag.
                if (parser.allowOrIsChild(9, 17)) {
                    EntryDetails3 element = new EntryDetails3();
                    ntryDtlss.add(element);
                    return element;
                }
            }
            if ("AddtlNtryInf".equals(localName)) {
                if (parser.allowChild(9, 18)) {
                    addtlNtryInf = new Max500Text();
                    return addtlNtryInf;
                }
            }
        }
        // Null covers an unknown name, another namespace, or a tag the parser refuses at its
        // index.
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // 9 is the index of BkTxCd; the other required children, Amt, CdtDbtInd and Sts, come
        // earlier at 1, 2 and 4.
        parser.checkLastMandatory(9);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // The write order follows indices 0 to 18 exactly; moving a line here without changing its
        // index in createChild would make the written order differ from the indices used during
        // parsing.
        writer.writeNamespacedElement(null, "NtryRef", ntryRef);
        writer.writeNamespacedElement(null, "Amt", amt);
        writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
        writer.writeNamespacedElement(null, "RvslInd", rvslInd);
        writer.writeNamespacedElement(null, "Sts", sts);
        writer.writeNamespacedElement(null, "BookgDt", bookgDt);
        writer.writeNamespacedElement(null, "ValDt", valDt);
        writer.writeNamespacedElement(null, "AcctSvcrRef", acctSvcrRef);
        // Lists are passed whole to writeElements, while single fields go through
        // writeNamespacedElement.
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
