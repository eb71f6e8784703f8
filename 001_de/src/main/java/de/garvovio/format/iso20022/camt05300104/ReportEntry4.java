/*
 * Models one entry of a report. It holds the entry's amount, credit or debit marker, status and
 * bank transaction code along with many optional details, availability lists and entry detail
 * lists. While parsing, createChild turns each recognised child name in the parent's namespace
 * into a new object, stores it and hands it back to the parser. When the element closes,
 * endElement asks the parser to check required children up to index 9. printValue writes the
 * nineteen names in the same order the indices run, so reading and writing share one sequence.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class ReportEntry4 extends BaseElement
{
    private static final long serialVersionUID = 1l;

    /**
     * Fields follow the element order used by createChild and printValue, not the order of
     * declaration.
     */
    private Max35Text ntryRef;

    private ActiveOrHistoricCurrencyAndAmount amt;

    private CreditDebitCode cdtDbtInd;

    private TrueFalseIndicator rvslInd;

    private EntryStatus2Code sts;

    private DateAndDateTimeChoice bookgDt;

    private DateAndDateTimeChoice valDt;

    private Max35Text acctSvcrRef;

    public Max35Text getNtryRef()
    {
        return ntryRef;
    }

    public void setNtryRef(Max35Text ntryRef)
    {
        this.ntryRef = ntryRef;
    }

    /**
     * amt, cdtDbtInd, sts and bkTxCd have no setters; they are filled only by the four-argument
     * constructor or by parsing.
     */
    public ActiveOrHistoricCurrencyAndAmount getAmt()
    {
        return amt;
    }

    public CreditDebitCode getCdtDbtInd()
    {
        return cdtDbtInd;
    }

    public TrueFalseIndicator getRvslInd()
    {
        return rvslInd;
    }

    public void setRvslInd(TrueFalseIndicator rvslInd)
    {
        this.rvslInd = rvslInd;
    }

    public EntryStatus2Code getSts()
    {
        return sts;
    }

    public DateAndDateTimeChoice getBookgDt()
    {
        return bookgDt;
    }

    public void setBookgDt(DateAndDateTimeChoice bookgDt)
    {
        this.bookgDt = bookgDt;
    }

    public DateAndDateTimeChoice getValDt()
    {
        return valDt;
    }

    public void setValDt(DateAndDateTimeChoice valDt)
    {
        this.valDt = valDt;
    }

    public Max35Text getAcctSvcrRef()
    {
        return acctSvcrRef;
    }

    public void setAcctSvcrRef(Max35Text acctSvcrRef)
    {
        this.acctSvcrRef = acctSvcrRef;
    }

    /**
     * avlbtys and ntryDtlss start empty and are returned as the same live lists, so callers add
     * entries through the getters.
     */
    private List<CashBalanceAvailability2> avlbtys = new ArrayList<CashBalanceAvailability2>(0);

    private BankTransactionCodeStructure4 bkTxCd;

    public List<CashBalanceAvailability2> getAvlbtys()
    {
        return avlbtys;
    }

    public BankTransactionCodeStructure4 getBkTxCd()
    {
        return bkTxCd;
    }

    private YesNoIndicator comssnWvrInd;

    public YesNoIndicator getComssnWvrInd()
    {
        return comssnWvrInd;
    }

    public void setComssnWvrInd(YesNoIndicator comssnWvrInd)
    {
        this.comssnWvrInd = comssnWvrInd;
    }

    private MessageIdentification2 addtlInfInd;

    private AmountAndCurrencyExchange3 amtDtls;

    public MessageIdentification2 getAddtlInfInd()
    {
        return addtlInfInd;
    }

    public void setAddtlInfInd(MessageIdentification2 addtlInfInd)
    {
        this.addtlInfInd = addtlInfInd;
    }

    public AmountAndCurrencyExchange3 getAmtDtls()
    {
        return amtDtls;
    }

    public void setAmtDtls(AmountAndCurrencyExchange3 amtDtls)
    {
        this.amtDtls = amtDtls;
    }

    private Charges4 chrgs;

    private TechnicalInputChannel1Choice techInptChanl;

    private TransactionInterest3 intrst;

    public Charges4 getChrgs()
    {
        return chrgs;
    }

    public void setChrgs(Charges4 chrgs)
    {
        this.chrgs = chrgs;
    }

    public TechnicalInputChannel1Choice getTechInptChanl()
    {
        return techInptChanl;
    }

    public void setTechInptChanl(TechnicalInputChannel1Choice techInptChanl)
    {
        this.techInptChanl = techInptChanl;
    }

    public TransactionInterest3 getIntrst()
    {
        return intrst;
    }

    public void setIntrst(TransactionInterest3 intrst)
    {
        this.intrst = intrst;
    }

    private CardEntry1 cardTx;

    private List<EntryDetails3> ntryDtlss = new ArrayList<EntryDetails3>(0);

    private Max500Text addtlNtryInf;

    public CardEntry1 getCardTx()
    {
        return cardTx;
    }

    public void setCardTx(CardEntry1 cardTx)
    {
        this.cardTx = cardTx;
    }

    public List<EntryDetails3> getNtryDtlss()
    {
        return ntryDtlss;
    }

    public Max500Text getAddtlNtryInf()
    {
        return addtlNtryInf;
    }

    public void setAddtlNtryInf(Max500Text addtlNtryInf)
    {
        this.addtlNtryInf = addtlNtryInf;
    }

    /**
     * Takes the four values without setters. Every other field starts null and every list starts
     * empty until it is set or parsed.
     */
    public ReportEntry4(ActiveOrHistoricCurrencyAndAmount amt, CreditDebitCode cdtDbtInd, EntryStatus2Code sts, BankTransactionCodeStructure4 bkTxCd)
    {
        this.amt = amt;
        this.cdtDbtInd = cdtDbtInd;
        this.sts = sts;
        this.bkTxCd = bkTxCd;
    }

    public ReportEntry4()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException
    {
        // Elements in other namespaces, and unknown names, produce no child and return null.
        if (parser.isParentUri(namespaceURI))
        {
            if ("NtryRef".equals(localName) && parser.allowChild(0))
            {
                return ntryRef = new Max35Text();
            }
            // The second argument is the element's position, from 0 for NtryRef to 18 for
            // AddtlNtryInf. In two-argument calls, the first is the position of the nearest
            // earlier constructor-required field: -1 before Amt, 2 for CdtDbtInd, 4 for Sts and 9
            // for BkTxCd.
            if ("Amt".equals(localName) && parser.allowChild(-1, 1))
            {
                return amt = new ActiveOrHistoricCurrencyAndAmount();
            }
            // A one-argument call appears for each element that directly follows a
            // constructor-required one: CdtDbtInd, RvslInd, BookgDt and ComssnWvrInd.
            if ("CdtDbtInd".equals(localName) && parser.allowChild(2))
            {
                return cdtDbtInd = new CreditDebitCode();
            }
            if ("RvslInd".equals(localName) && parser.allowChild(3))
            {
                return rvslInd = new TrueFalseIndicator();
            }
            // Sts passes 2, the position of CdtDbtInd, as its first argument, and later optional
            // fields up to BkTxCd pass 4, the position of Sts.
            if ("Sts".equals(localName) && parser.allowChild(2, 4))
            {
                return sts = new EntryStatus2Code();
            }
            if ("BookgDt".equals(localName) && parser.allowChild(5))
            {
                return bookgDt = new DateAndDateTimeChoice();
            }
            if ("ValDt".equals(localName) && parser.allowChild(4, 6))
            {
                return valDt = new DateAndDateTimeChoice();
            }
            if ("AcctSvcrRef".equals(localName) && parser.allowChild(4, 7))
            {
                return acctSvcrRef = new Max35Text();
            }
            // Avlbty is repeatable, so each accepted element appends a new
            // CashBalanceAvailability2. For example, three Avlbty elements leave avlbtys with
            // three entries.
            if ("Avlbty".equals(localName) && parser.allowOrIsChild(4, 8))
            {
                CashBalanceAvailability2 e = new CashBalanceAvailability2();
                avlbtys.add(e);
                return e;
            }
            if ("BkTxCd".equals(localName) && parser.allowChild(4, 9))
            {
                return bkTxCd = new BankTransactionCodeStructure4();
            }
            if ("ComssnWvrInd".equals(localName) && parser.allowChild(10))
            {
                return comssnWvrInd = new YesNoIndicator();
            }
            // From here to the end, each two-argument call passes 9, the position of BkTxCd, as
            // its first argument.
            if ("AddtlInfInd".equals(localName) && parser.allowChild(9, 11))
            {
                return addtlInfInd = new MessageIdentification2();
            }
            if ("AmtDtls".equals(localName) && parser.allowChild(9, 12))
            {
                return amtDtls = new AmountAndCurrencyExchange3();
            }
            if ("Chrgs".equals(localName) && parser.allowChild(9, 13))
            {
                return chrgs = new Charges4();
            }
            if ("TechInptChanl".equals(localName) && parser.allowChild(9, 14))
            {
                return techInptChanl = new TechnicalInputChannel1Choice();
            }
            if ("Intrst".equals(localName) && parser.allowChild(9, 15))
            {
                return intrst = new TransactionInterest3();
            }
            if ("CardTx".equals(localName) && parser.allowChild(9, 16))
            {
                return cardTx = new CardEntry1();
            }
            // Each NtryDtls element adds one EntryDetails3 to ntryDtlss, in document order.
            if ("NtryDtls".equals(localName) && parser.allowOrIsChild(9, 17))
            {
                EntryDetails3 node = new EntryDetails3();
                ntryDtlss.add(node);
                return node;
            }
            if ("AddtlNtryInf".equals(localName) && parser.allowChild(9, 18))
            {
                return addtlNtryInf = new Max500Text();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Index 9 is the position BkTxCd uses in createChild, so the check runs through the last
        // of the constructor-required elements.
        parser.checkLastMandatory(9);
    }

    @Override
    protected void printValue(XmlWriter data)
    {
        // The written order must match positions 0 to 18 in createChild. writeElements handles the
        // two lists and writeNamespacedElement handles the single fields.
        data.writeNamespacedElement(null, "NtryRef", ntryRef);
        data.writeNamespacedElement(null, "Amt", amt);
        data.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
        data.writeNamespacedElement(null, "RvslInd", rvslInd);
        data.writeNamespacedElement(null, "Sts", sts);
        data.writeNamespacedElement(null, "BookgDt", bookgDt);
        data.writeNamespacedElement(null, "ValDt", valDt);
        data.writeNamespacedElement(null, "AcctSvcrRef", acctSvcrRef);
        data.writeElements(null, "Avlbty", avlbtys);
        data.writeNamespacedElement(null, "BkTxCd", bkTxCd);
        data.writeNamespacedElement(null, "ComssnWvrInd", comssnWvrInd);
        data.writeNamespacedElement(null, "AddtlInfInd", addtlInfInd);
        data.writeNamespacedElement(null, "AmtDtls", amtDtls);
        data.writeNamespacedElement(null, "Chrgs", chrgs);
        data.writeNamespacedElement(null, "TechInptChanl", techInptChanl);
        data.writeNamespacedElement(null, "Intrst", intrst);
        data.writeNamespacedElement(null, "CardTx", cardTx);
        data.writeElements(null, "NtryDtls", ntryDtlss);
        data.writeNamespacedElement(null, "AddtlNtryInf", addtlNtryInf);
    }
}
