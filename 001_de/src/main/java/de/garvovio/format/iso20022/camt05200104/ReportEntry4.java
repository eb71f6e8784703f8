/*
 * Models one statement entry as a parse-tree node with nineteen children, two of them repeating
 * lists, that are read from XML and written back in a fixed order. createChild turns each
 * recognized tag in the parent's namespace into a new object, stores it in a field or list and
 * returns it to the parser. When the element ends, endElement passes position 9, the BkTxCd slot,
 * to parser.checkLastMandatory. printValue emits the children in the order of positions 0 to 18,
 * so that order, the indexes in createChild and the checkLastMandatory argument must change
 * together.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class ReportEntry4 extends BaseElement
{
    private static final long serialVersionUID = 1L;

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
     * Amt, CdtDbtInd, Sts and BkTxCd have getters but no setters; they are set only by the
     * four-argument constructor or by parsing.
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
     * Repeating Avlbty children; the getter returns this list itself, so callers add entries to it
     * rather than replacing it.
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
    private MessageIdentification2 addtlInfInd;
    private AmountAndCurrencyExchange3 amtDtls;
    private Charges4 chrgs;
    private TechnicalInputChannel1Choice techInptChanl;
    private TransactionInterest3 intrst;
    private CardEntry1 cardTx;

    public YesNoIndicator getComssnWvrInd()
    {
        return comssnWvrInd;
    }

    public void setComssnWvrInd(YesNoIndicator comssnWvrInd)
    {
        this.comssnWvrInd = comssnWvrInd;
    }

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

    public CardEntry1 getCardTx()
    {
        return cardTx;
    }

    public void setCardTx(CardEntry1 cardTx)
    {
        this.cardTx = cardTx;
    }

    /**
     * Repeating NtryDtls children, extended through the list the getter returns.
     */
    private List<EntryDetails3> ntryDtlss = new ArrayList<EntryDetails3>(0);
    private Max500Text addtlNtryInf;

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
     * Sets only the four values that lack setters. Every other field stays null and both lists
     * start empty, so callers fill the rest through the setters and list getters.
     */
    public ReportEntry4(ActiveOrHistoricCurrencyAndAmount amt,
							 CreditDebitCode cdtDbtInd,
							 EntryStatus2Code sts,
							 BankTransactionCodeStructure4 bkTxCd)
    {
        this.amt = amt;
        this.cdtDbtInd = cdtDbtInd;
        this.sts = sts;
        this.bkTxCd = bkTxCd;
    }

    /**
     * Leaves every field null and both lists empty, for createChild or the setters to fill.
     */
    public ReportEntry4()
    {
        super();
    }

    @Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
        throws SAXException
    {
        // Tags outside the parent's namespace, unknown names and tags the parser refuses all end
        // at the null return.
        if (parser.isParentUri(uri))
        {
            // The last argument of each allow call is the tag's position, 0 to 18 in printing
            // order. The other argument differs: -1 for Amt, 2 for Sts, 4 for ValDt through BkTxCd
            // and 9 for AddtlInfInd onward, while NtryRef, CdtDbtInd, RvslInd, BookgDt and
            // ComssnWvrInd pass their position alone. Keep each pair as it is when reordering.
            if ("NtryRef".equals(localName) && parser.allowChild(0))
                return ntryRef = new Max35Text();
            else if ("Amt".equals(localName) && parser.allowChild(-1, 1))
                return amt = new ActiveOrHistoricCurrencyAndAmount();
            else if ("CdtDbtInd".equals(localName) && parser.allowChild(2))
                return cdtDbtInd = new CreditDebitCode();
            else if ("RvslInd".equals(localName) && parser.allowChild(3))
                return rvslInd = new TrueFalseIndicator();
            else if ("Sts".equals(localName) && parser.allowChild(2, 4))
                return sts = new EntryStatus2Code();
            else if ("BookgDt".equals(localName) && parser.allowChild(5))
                return bookgDt = new DateAndDateTimeChoice();
            else if ("ValDt".equals(localName) && parser.allowChild(4, 6))
                return valDt = new DateAndDateTimeChoice();
            else if ("AcctSvcrRef".equals(localName) && parser.allowChild(4, 7))
                return acctSvcrRef = new Max35Text();
            else if ("Avlbty".equals(localName) && parser.allowOrIsChild(4, 8))
            {
                // The entry is added before it is returned, so its parsed content lands in the
                // list, and each accepted Avlbty tag adds one more entry.
                CashBalanceAvailability2 availability = new CashBalanceAvailability2();
                avlbtys.add(availability);
                return availability;
            }
            else if ("BkTxCd".equals(localName) && parser.allowChild(4, 9))
                return bkTxCd = new BankTransactionCodeStructure4();
            else if ("ComssnWvrInd".equals(localName) && parser.allowChild(10))
                return comssnWvrInd = new YesNoIndicator();
            else if ("AddtlInfInd".equals(localName) && parser.allowChild(9, 11))
                return addtlInfInd = new MessageIdentification2();
            else if ("AmtDtls".equals(localName) && parser.allowChild(9, 12))
                return amtDtls = new AmountAndCurrencyExchange3();
            else if ("Chrgs".equals(localName) && parser.allowChild(9, 13))
                return chrgs = new Charges4();
            else if ("TechInptChanl".equals(localName) && parser.allowChild(9, 14))
                return techInptChanl = new TechnicalInputChannel1Choice();
            else if ("Intrst".equals(localName) && parser.allowChild(9, 15))
                return intrst = new TransactionInterest3();
            else if ("CardTx".equals(localName) && parser.allowChild(9, 16))
                return cardTx = new CardEntry1();
            else if ("NtryDtls".equals(localName) && parser.allowOrIsChild(9, 17))
            {
                // Same pattern as Avlbty: one new list entry per accepted NtryDtls tag, appended
                // in source order.
                EntryDetails3 details = new EntryDetails3();
                ntryDtlss.add(details);
                return details;
            }
            else if ("AddtlNtryInf".equals(localName) && parser.allowChild(9, 18))
                return addtlNtryInf = new Max500Text();
        }
        return null;
    }

    @Override
	protected void endElement(ElementParser parser)
        throws SAXException
    {
        // The argument 9 is the position createChild passes for BkTxCd, the last of the four
        // children the constructor takes.
        parser.checkLastMandatory(9);
    }

    @Override
	protected void printValue(XmlWriter writer)
    {
        // The order must match the positions in createChild. Lists are written entry by entry and
        // single children once each, all with a null namespace argument.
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
