package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * One entry of the report. Amt, CdtDbtInd, Sts and BkTxCd are mandatory and have no setters. They
 * are filled only by the four-argument constructor or while parsing.
 */
public class ReportEntry2 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /**
     * Reference for the entry that is assigned by the account servicer and
     * can be used to unambiguously identify the entry [0-1] Max35Text
     */
    private Max35Text ntryRef;

    /** Amount of money in the cash entry [1-1] ActiveOrHistoricCurrencyAndAmount */
    private ActiveOrHistoricCurrencyAndAmount amt;

    /** Credit or debit entry [1-1] CreditDebitCode */
    private CreditDebitCode cdtDbtInd;

    /** Set to true if the entry is a reversal of a previous entry [0-1] TrueFalseIndicator */
    private TrueFalseIndicator rvslInd;

    /** Status of an entry [1-1] EntryStatus2Code */
    private EntryStatus2Code sts;

    /** Booking date of the entry [0-1] DateAndDateTimeChoice */
    private DateAndDateTimeChoice bookgDt;

    /** Date on which amount should be valued for the customer's account [0-1] DateAndDateTimeChoice */
    private DateAndDateTimeChoice valDt;

    /** Account servicer's unique identification of the transaction.[0-1] Max35Text */
    private Max35Text acctSvcrRef;

    public Max35Text getNtryRef()
    {
        return ntryRef;
    }

    public void setNtryRef(Max35Text ntryRef)
    {
        this.ntryRef = ntryRef;
    }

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
     * Set of elements used to indicate the availability of funds for spending or
     * withdrawal purposes. [0-n] CashBalanceAvailability2
     */
    private List<CashBalanceAvailability2> avlbtys = new ArrayList<CashBalanceAvailability2>(0);

    /** Bank transaction code to specify the transaction in a coded form.[1-1] BankTransactionCodeStructure4 */
    private BankTransactionCodeStructure4 bkTxCd;

    /**
     * Set to true if the entry was charged with commission waiver. This indicator is only used for
     * commission generated during payment services.[0-1] YesNoIndicator
     */
    private YesNoIndicator comssnWvrInd;

    /**
     * Structured additional information that further specifies the nature of the entry.[0-1]
     * MessageIdentification2
     */
    private MessageIdentification2 addtlInfInd;

    /** Information related to the total amount of the entry.[0-1] AmountAndCurrencyExchange3 */
    private AmountAndCurrencyExchange3 amtDtls;

    /**
     * Provides information if and how charges are included in an amount.[0-n] ChargesInformation6
     */
    private List<ChargesInformation6> chrgss = new ArrayList<ChargesInformation6>(0);

    /**
     * Technical information about the channel through which a cash entry is received.[0-1]
     * TechnicalInputChannel1Choice
     */
    private TechnicalInputChannel1Choice techInptChanl;

    /**
     * Provides details on the interest applied to the transaction. [0-n] TransactionInterest2
     */
    private List<TransactionInterest2> intrsts = new ArrayList<TransactionInterest2>(0);

    /**
     * Returns the live list. There is no setter, so callers add availabilities through it, and
     * parsing appends to the same list.
     */
    public List<CashBalanceAvailability2> getAvlbtys()
    {
        return avlbtys;
    }

    public BankTransactionCodeStructure4 getBkTxCd()
    {
        return bkTxCd;
    }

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

    /**
     * Live list with no setter; add charges through it.
     */
    public List<ChargesInformation6> getChrgss()
    {
        return chrgss;
    }

    public TechnicalInputChannel1Choice getTechInptChanl()
    {
        return techInptChanl;
    }

    public void setTechInptChanl(TechnicalInputChannel1Choice techInptChanl)
    {
        this.techInptChanl = techInptChanl;
    }

    /**
     * Live list with no setter; add interest records through it.
     */
    public List<TransactionInterest2> getIntrsts()
    {
        return intrsts;
    }

    /**
     * Set of elements used to provide details of the underlying transaction(s) in case
     * of a batch booking [0-n] EntryDetails1
     */
    private List<EntryDetails1> ntryDtlss = new ArrayList<EntryDetails1>(0);

    /** Further info on the entry [0-1] Max500Text */
    private Max500Text addtlNtryInf;

    /**
     * Live list with no setter; add entry details through it.
     */
    public List<EntryDetails1> getNtryDtlss()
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
     * Sets only the four mandatory elements. Optional ones are added afterwards through setters
     * and the list getters.
     */
    public ReportEntry2(ActiveOrHistoricCurrencyAndAmount amt, CreditDebitCode cdtDbtInd, EntryStatus2Code sts,
            BankTransactionCodeStructure4 bkTxCd)
    {
        this.amt = amt;
        this.cdtDbtInd = cdtDbtInd;
        this.sts = sts;
        this.bkTxCd = bkTxCd;
    }

    /**
     * Used for parsing. The mandatory fields stay null until their elements have been read.
     */
    public ReportEntry2()
    {
    }

    /**
     * Maps a child element name to a new field value. The last allowChild/allowOrIsChild argument
     * is the element's position, from 0 for NtryRef to 17 for AddtlNtryInf, in the same order
     * printValue writes them. When inserting an element, renumber the later positions and update
     * printValue too. Returns null for a name outside this namespace or one not allowed at this
     * point.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qname)
            throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            if ("NtryRef".equals(localName) && parser.allowChild(0))
                return ntryRef = new Max35Text();

            if ("Amt".equals(localName) && parser.allowChild(-1, 1))
                return amt = new ActiveOrHistoricCurrencyAndAmount();

            if ("CdtDbtInd".equals(localName) && parser.allowChild(2))
                return cdtDbtInd = new CreditDebitCode();

            if ("RvslInd".equals(localName) && parser.allowChild(3))
                return rvslInd = new TrueFalseIndicator();

            if ("Sts".equals(localName) && parser.allowChild(2, 4))
                return sts = new EntryStatus2Code();

            if ("BookgDt".equals(localName) && parser.allowChild(5))
                return bookgDt = new DateAndDateTimeChoice();

            if ("ValDt".equals(localName) && parser.allowChild(4, 6))
                return valDt = new DateAndDateTimeChoice();

            if ("AcctSvcrRef".equals(localName) && parser.allowChild(4, 7))
                return acctSvcrRef = new Max35Text();

            // Repeating element. Each occurrence appends a new instance in document order and
            // keeps the earlier ones.
            if ("Avlbty".equals(localName) && parser.allowOrIsChild(4, 8))
            {
                CashBalanceAvailability2 availability = new CashBalanceAvailability2();
                avlbtys.add(availability);
                return availability;
            }
            if ("BkTxCd".equals(localName) && parser.allowChild(4, 9))
                return bkTxCd = new BankTransactionCodeStructure4();

            if ("ComssnWvrInd".equals(localName) && parser.allowChild(10))
                return comssnWvrInd = new YesNoIndicator();

            if ("AddtlInfInd".equals(localName) && parser.allowChild(9, 11))
                return addtlInfInd = new MessageIdentification2();

            if ("AmtDtls".equals(localName) && parser.allowChild(9, 12))
                return amtDtls = new AmountAndCurrencyExchange3();

            // Repeating, like Avlbty; each Chrgs appends to chrgss.
            if ("Chrgs".equals(localName) && parser.allowOrIsChild(9, 13))
            {
                ChargesInformation6 information = new ChargesInformation6();
                chrgss.add(information);
                return information;
            }
            if ("TechInptChanl".equals(localName) && parser.allowChild(9, 14))
                return techInptChanl = new TechnicalInputChannel1Choice();
            // Intrst and NtryDtls both repeat and append in document order.
            if ("Intrst".equals(localName) && parser.allowOrIsChild(9, 15))
            {
                TransactionInterest2 interest = new TransactionInterest2();
                intrsts.add(interest);
                return interest;
            }
            if ("NtryDtls".equals(localName) && parser.allowOrIsChild(9, 16))
            {
                EntryDetails1 details = new EntryDetails1();
                ntryDtlss.add(details);
                return details;
            }
            if ("AddtlNtryInf".equals(localName) && parser.allowChild(9, 17))
                return addtlNtryInf = new Max500Text();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // 9 is the position of BkTxCd, the highest of the mandatory positions (Amt 1, CdtDbtInd 2,
        // Sts 4, BkTxCd 9). Update it if the sequence changes.
        parser.checkLastMandatory(9);
    }

    /**
     * Writes the children in sequence order, matching the positions in createChild. The list
     * fields go through writeElements, one element per entry.
     */
    @Override
    protected void printValue(XmlWriter writer)
    {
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
