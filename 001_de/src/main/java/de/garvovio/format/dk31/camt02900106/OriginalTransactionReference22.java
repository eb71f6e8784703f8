/*
 * Reference data for an original transaction: 21 child elements, from the interbank settlement
 * amount through the ultimate creditor, each kept in its own field numbered 0 to 20. The class
 * declares no constructor, so the implicit no-arg one leaves every field null; callers fill fields
 * through setters, or createChild fills them while parsing. createChild maps each tag name in the
 * parent's namespace to a fresh object, and printValue writes all 21 fields back in index order.
 * There is no endElement override here, so this class itself makes no checkLastMandatory call.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Original transaction to be cancelled.
 */
public class OriginalTransactionReference22 extends BaseElement
{
    private static final long serialVersionUID = 1L;
    /**
     * Amount of money moved between the instructing agent and the instructed agent.
     */
    private ActiveOrHistoricCurrencyAndAmount intrBkSttlmAmt; // 0

    /**
     * Getters return the stored reference itself; null means the element was never parsed or set,
     * or was set to null.
     */
    public ActiveOrHistoricCurrencyAndAmount getIntrBkSttlmAmt()
    {
        return intrBkSttlmAmt;
    }

    /**
     * Setters, like every other one in this class, only assign and check nothing; passing null
     * clears the field, so printValue then hands null to the writer for that tag.
     */
    public void setIntrBkSttlmAmt(ActiveOrHistoricCurrencyAndAmount value)
    {
        intrBkSttlmAmt = value;
    }

    /**
     * Specifies the amount of money in the original instruction/message.
     */
    private AmountType4Choice amt; // 1

    /**
     * Amt at index 1 is a choice type separate from the plain IntrBkSttlmAmt at index 0; each has
     * its own tag and field, and the setters let both be filled at once.
     */
    public AmountType4Choice getAmt()
    {
        return amt;
    }

    public void setAmt(AmountType4Choice value)
    {
        amt = value;
    }

    /**
     * Date on which the amount of money moves between the instructing agent and the instructed agent.
     */
    private ISODate intrBkSttlmDt; // 2

    /**
     * IntrBkSttlmDt, ReqdColltnDt and ReqdExctnDt (indices 2 to 4) all use ISODate; only the tag
     * name in createChild decides which field a parsed date lands in.
     */
    public ISODate getIntrBkSttlmDt()
    {
        return intrBkSttlmDt;
    }

    public void setIntrBkSttlmDt(ISODate value)
    {
        intrBkSttlmDt = value;
    }

    /**
     * Date on which the creditor requests the amount of money to be collected from the debtor.
     */
    private ISODate reqdColltnDt; // 3

    public ISODate getReqdColltnDt()
    {
        return reqdColltnDt;
    }

    public void setReqdColltnDt(ISODate value)
    {
        reqdColltnDt = value;
    }

    /**
     * Date on which the payment instruction initiated by the initiating party is expected to be executed by the debtor
     * agent.
     */
    private ISODate reqdExctnDt; // 4

    public ISODate getReqdExctnDt()
    {
        return reqdExctnDt;
    }

    public void setReqdExctnDt(ISODate value)
    {
        reqdExctnDt = value;
    }

    /**
     * Creditor scheme identification.
     */
    private PartyIdentification43 cdtrSchmeId; // 5

    /**
     * PartyIdentification43 backs five fields: CdtrSchmeId, UltmtDbtr, Dbtr, Cdtr and UltmtCdtr at
     * indices 5, 11, 12, 18 and 20.
     */
    public PartyIdentification43 getCdtrSchmeId()
    {
        return cdtrSchmeId;
    }

    public void setCdtrSchmeId(PartyIdentification43 value)
    {
        cdtrSchmeId = value;
    }

    /**
     * Set of elements used to provide information on the settlement of the payment instruction.
     */
    private SettlementInstruction4 sttlmInf; // 6

    public SettlementInstruction4 getSttlmInf()
    {
        return sttlmInf;
    }

    public void setSttlmInf(SettlementInstruction4 value)
    {
        sttlmInf = value;
    }

    /**
     * Set of elements used to further specify the type of transaction.
     */
    private PaymentTypeInformation25 pmtTpInf; // 7

    public PaymentTypeInformation25 getPmtTpInf()
    {
        return pmtTpInf;
    }

    public void setPmtTpInf(PaymentTypeInformation25 value)
    {
        pmtTpInf = value;
    }

    /**
     * Specifies the means of payment that is to be used to move the amount of money.
     */
    private PaymentMethod4Code pmtMtd; // 8

    public PaymentMethod4Code getPmtMtd()
    {
        return pmtMtd;
    }

    public void setPmtMtd(PaymentMethod4Code value)
    {
        pmtMtd = value;
    }

    /**
     * Information related to the mandate.
     */
    private MandateRelatedInformation10 mndtRltdInf; // 9

    public MandateRelatedInformation10 getMndtRltdInf()
    {
        return mndtRltdInf;
    }

    public void setMndtRltdInf(MandateRelatedInformation10 value)
    {
        mndtRltdInf = value;
    }

    /**
     * Set of elements used to provide remittance information about the payment instruction.
     */
    private RemittanceInformation11 rmtInf; // 10

    public RemittanceInformation11 getRmtInf()
    {
        return rmtInf;
    }

    public void setRmtInf(RemittanceInformation11 value)
    {
        rmtInf = value;
    }

    /**
     * Ultimate debtor by whom a payment obligation has been created.
     */
    private PartyIdentification43 ultmtDbtr; // 11

    public PartyIdentification43 getUltmtDbtr()
    {
        return ultmtDbtr;
    }

    public void setUltmtDbtr(PartyIdentification43 value)
    {
        ultmtDbtr = value;
    }

    /**
     * Debtor that holds a monetary obligation to the creditor.
     */
    private PartyIdentification43 dbtr; // 12

    public PartyIdentification43 getDbtr()
    {
        return dbtr;
    }

    public void setDbtr(PartyIdentification43 value)
    {
        dbtr = value;
    }

    /**
     * Account of the debtor.
     */
    private CashAccount24 dbtrAcct; // 13

    /**
     * CashAccount24 is shared by DbtrAcct, DbtrAgtAcct, CdtrAgtAcct and CdtrAcct at indices 13,
     * 15, 17 and 19.
     */
    public CashAccount24 getDbtrAcct()
    {
        return dbtrAcct;
    }

    public void setDbtrAcct(CashAccount24 value)
    {
        dbtrAcct = value;
    }

    /**
     * Financial institution servicing the debtor's account.
     */
    private BranchAndFinancialInstitutionIdentification5 // 14
    dbtrAgt;

    /**
     * DbtrAgt at index 14 and CdtrAgt at 16 share a type, so swapping their setters would not be
     * caught by the compiler.
     */
    public BranchAndFinancialInstitutionIdentification5 getDbtrAgt()
    {
        return dbtrAgt;
    }

    public void setDbtrAgt(BranchAndFinancialInstitutionIdentification5 value)
    {
        dbtrAgt = value;
    }

    /**
     * Account of the debtor agent.
     */
    private CashAccount24 dbtrAgtAcct; // 15

    public CashAccount24 getDbtrAgtAcct()
    {
        return dbtrAgtAcct;
    }

    public void setDbtrAgtAcct(CashAccount24 value)
    {
        dbtrAgtAcct = value;
    }

    /**
     * Financial institution servicing the creditor's account.
     */
    private BranchAndFinancialInstitutionIdentification5 // 16
    cdtrAgt;

    public BranchAndFinancialInstitutionIdentification5 getCdtrAgt()
    {
        return cdtrAgt;
    }

    public void setCdtrAgt(BranchAndFinancialInstitutionIdentification5 value)
    {
        cdtrAgt = value;
    }

    /**
     * Account of the creditor agent.
     */
    private CashAccount24 cdtrAgtAcct; // 17

    public CashAccount24 getCdtrAgtAcct()
    {
        return cdtrAgtAcct;
    }

    public void setCdtrAgtAcct(CashAccount24 value)
    {
        cdtrAgtAcct = value;
    }

    /**
     * Creditor to whom a payment is due.
     */
    private PartyIdentification43 cdtr; // 18

    public PartyIdentification43 getCdtr()
    {
        return cdtr;
    }

    public void setCdtr(PartyIdentification43 value)
    {
        cdtr = value;
    }

    /**
     * Account of a creditor to whom a payment is due.
     */
    private CashAccount24 cdtrAcct; // 19

    public CashAccount24 getCdtrAcct()
    {
        return cdtrAcct;
    }

    public void setCdtrAcct(CashAccount24 value)
    {
        cdtrAcct = value;
    }

    /**
     * Ultimate creditor to whom a payment is due.
     */
    private PartyIdentification43 ultmtCdtr; // 20

    public PartyIdentification43 getUltmtCdtr()
    {
        return ultmtCdtr;
    }

    public void setUltmtCdtr(PartyIdentification43 value)
    {
        ultmtCdtr = value;
    }

    /**
     * Maps a child tag to a new instance, assigns it to the matching field and returns that same
     * object. The checks run in index order, and the first branch whose name matches and whose
     * allowChild call succeeds wins.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String name)
            throws SAXException
    {
        // Tags outside the parent's namespace skip every branch and fall through to null.
        if (parser.isParentUri(uri))
        {
            // IntrBkSttlmAmt alone calls allowChild with one argument; every later child passes -1
            // followed by its own index, 1 to 20.
            if ("IntrBkSttlmAmt".equals(localName) && parser.allowChild(0))
                return (intrBkSttlmAmt = new ActiveOrHistoricCurrencyAndAmount());
            // Example: IntrBkSttlmAmt then Dbtr leads to allowChild(0), then allowChild(-1, 12);
            // if both return true, intrBkSttlmAmt and dbtr are set and the other 19 fields stay
            // null.
            if ("Amt".equals(localName) && parser.allowChild(-1, 1))
                return (amt = new AmountType4Choice());
            if ("IntrBkSttlmDt".equals(localName) && parser.allowChild(-1, 2))
                return (intrBkSttlmDt = new ISODate());
            if ("ReqdColltnDt".equals(localName) && parser.allowChild(-1, 3))
                return (reqdColltnDt = new ISODate());
            // Three ISODate branches in a row: a ReqdExctnDt tag reaches index 4 only after the
            // IntrBkSttlmDt (2) and ReqdColltnDt (3) names fail to match.
            if ("ReqdExctnDt".equals(localName) && parser.allowChild(-1, 4))
                return (reqdExctnDt = new ISODate());
            if ("CdtrSchmeId".equals(localName) && parser.allowChild(-1, 5))
                return (cdtrSchmeId = new PartyIdentification43());
            if ("SttlmInf".equals(localName) && parser.allowChild(-1, 6))
                return (sttlmInf = new SettlementInstruction4());
            if ("PmtTpInf".equals(localName) && parser.allowChild(-1, 7))
                return (pmtTpInf = new PaymentTypeInformation25());
            if ("PmtMtd".equals(localName) && parser.allowChild(-1, 8))
                return (pmtMtd = new PaymentMethod4Code());
            if ("MndtRltdInf".equals(localName) && parser.allowChild(-1, 9))
                return (mndtRltdInf = new MandateRelatedInformation10());
            if ("RmtInf".equals(localName) && parser.allowChild(-1, 10))
                return (rmtInf = new RemittanceInformation11());
            if ("UltmtDbtr".equals(localName) && parser.allowChild(-1, 11))
                return (ultmtDbtr = new PartyIdentification43());
            // A repeated Dbtr tag accepted by allowChild would replace the earlier object in dbtr,
            // since each match assigns a new instance.
            if ("Dbtr".equals(localName) && parser.allowChild(-1, 12))
                return (dbtr = new PartyIdentification43());
            if ("DbtrAcct".equals(localName) && parser.allowChild(-1, 13))
                return (dbtrAcct = new CashAccount24());
            if ("DbtrAgt".equals(localName) && parser.allowChild(-1, 14))
                return (dbtrAgt = new BranchAndFinancialInstitutionIdentification5());
            if ("DbtrAgtAcct".equals(localName) && parser.allowChild(-1, 15))
                return (dbtrAgtAcct = new CashAccount24());
            if ("CdtrAgt".equals(localName) && parser.allowChild(-1, 16))
                return (cdtrAgt = new BranchAndFinancialInstitutionIdentification5());
            if ("CdtrAgtAcct".equals(localName) && parser.allowChild(-1, 17))
                return (cdtrAgtAcct = new CashAccount24());
            // Cdtr is tested after CdtrAgt and CdtrAgtAcct, but equals compares whole names, so a
            // CdtrAgt tag is never stored in cdtr.
            if ("Cdtr".equals(localName) && parser.allowChild(-1, 18))
                return (cdtr = new PartyIdentification43());
            if ("CdtrAcct".equals(localName) && parser.allowChild(-1, 19))
                return (cdtrAcct = new CashAccount24());
            // UltmtCdtr at index 20 is the last branch; a name such as "UltmtCdtrX" matches
            // nothing.
            if ("UltmtCdtr".equals(localName) && parser.allowChild(-1, 20))
                return (ultmtCdtr = new PartyIdentification43());
        }

        // Unknown tag names also end here with null.
        return null;
    }

    /**
     * Output order is fixed by these calls at indices 0 to 20, whatever order the setters ran in;
     * a value set through setUltmtCdtr before setIntrBkSttlmAmt is still written last.
     */
    @Override
    protected void printValue(XmlWriter writer)
    {
        // Every field is passed even when null, so the handling of absent optional elements rests
        // with writeNamespacedElement.
        writer.writeNamespacedElement(null, "IntrBkSttlmAmt", intrBkSttlmAmt);
        writer.writeNamespacedElement(null, "Amt", amt);
        writer.writeNamespacedElement(null, "IntrBkSttlmDt", intrBkSttlmDt);
        writer.writeNamespacedElement(null, "ReqdColltnDt", reqdColltnDt);
        writer.writeNamespacedElement(null, "ReqdExctnDt", reqdExctnDt);
        writer.writeNamespacedElement(null, "CdtrSchmeId", cdtrSchmeId);
        writer.writeNamespacedElement(null, "SttlmInf", sttlmInf);
        writer.writeNamespacedElement(null, "PmtTpInf", pmtTpInf);
        writer.writeNamespacedElement(null, "PmtMtd", pmtMtd);
        writer.writeNamespacedElement(null, "MndtRltdInf", mndtRltdInf);
        writer.writeNamespacedElement(null, "RmtInf", rmtInf);
        writer.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
        // The debtor-side fields print as one block (indices 11 to 15) before the creditor-side
        // block (16 to 20).
        writer.writeNamespacedElement(null, "Dbtr", dbtr);
        writer.writeNamespacedElement(null, "DbtrAcct", dbtrAcct);
        writer.writeNamespacedElement(null, "DbtrAgt", dbtrAgt);
        writer.writeNamespacedElement(null, "DbtrAgtAcct", dbtrAgtAcct);
        writer.writeNamespacedElement(null, "CdtrAgt", cdtrAgt);
        writer.writeNamespacedElement(null, "CdtrAgtAcct", cdtrAgtAcct);
        writer.writeNamespacedElement(null, "Cdtr", cdtr);
        writer.writeNamespacedElement(null, "CdtrAcct", cdtrAcct);
        // UltmtCdtr closes the output as index 20, matching the last createChild branch.
        writer.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
    }
}
