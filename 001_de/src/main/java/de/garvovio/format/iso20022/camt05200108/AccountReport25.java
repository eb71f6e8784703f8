package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Information related to a statement, reporting or notification.
 */
public class AccountReport25 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Unique technical identification of a statement.
     */
    private Max35Text id;

    public Max35Text getId() { return id; }

    /**
     * Provides pagination information related to the report.
     */
    private Pagination1 rptPgntn;

    public Pagination1 getRptPgntn() { return rptPgntn; }
    public void setRptPgntn(Pagination1 value) { rptPgntn = value; }

    /**
     * Identification of the sequence of the electronic file.
     */
    private Number elctrncSeqNb;

    public Number getElctrncSeqNb() { return elctrncSeqNb; }
    public void setElctrncSeqNb(Number value) { elctrncSeqNb = value; }

    /**
     * Range of sequence numbers of the report.
     */
    private SequenceRange1Choice rptgSeq;

    public SequenceRange1Choice getRptgSeq() { return rptgSeq; }
    public void setRptgSeq(SequenceRange1Choice value) { rptgSeq = value; }

    /**
     * Sequence of the report, as defined by the account servicer.
     */
    private Number lglSeqNb;

    public Number getLglSeqNb() { return lglSeqNb; }
    public void setLglSeqNb(Number value) { lglSeqNb = value; }

    /**
     * Date and time at which the report was created.
     */
    private ISODateTime creDtTm;

    public ISODateTime getCreDtTm() { return creDtTm; }
    public void setCreDtTm(ISODateTime value) { creDtTm = value; }

    /**
     * Period covered by the report.
     */
    private DateTimePeriod1 frToDt;

    public DateTimePeriod1 getFrToDt() { return frToDt; }
    public void setFrToDt(DateTimePeriod1 value) { frToDt = value; }

    /**
     * Indicates whether the information from the statement MESSAGE is an exact copy of the original.
     */
    private CopyDuplicate1Code cpyDplctInd;

    public CopyDuplicate1Code getCpyDplctInd() { return cpyDplctInd; }
    public void setCpyDplctInd(CopyDuplicate1Code value) { cpyDplctInd = value; }

    /**
     * Entity that is at the origin of the information being reported.
     */
    private ReportingSource1Choice rptgSrc;

    public ReportingSource1Choice getRptgSrc() { return rptgSrc; }
    public void setRptgSrc(ReportingSource1Choice value) { rptgSrc = value; }

    /**
     * Unambiguous identification of the account to which credit and debit entries have been made.
     */
    private CashAccount39 acct;

    public CashAccount39 getAcct() { return acct; }

    /**
     * Unambiguous identification of the related account of the account for which the statement is sent.
     */
    private CashAccount38 rltdAcct;

    public CashAccount38 getRltdAcct() { return rltdAcct; }
    public void setRltdAcct(CashAccount38 value) { rltdAcct = value; }

    /**
     * Set of elements used to specify the interest amount, type and rate related to the account.
     */
    private List<AccountInterest4> intrsts = new ArrayList<>(0);

    public List<AccountInterest4> getIntrsts() { return intrsts; }

    /**
     * Set of elements used to indicate the balance of the account.
     */
    private List<CashBalance8> bals = new ArrayList<>(0);

    public List<CashBalance8> getBals() { return bals; }

    /**
     * Number and sum of credit and debit entries.
     */
    private TotalTransactions6 txsSummry;

    public TotalTransactions6 getTxsSummry() { return txsSummry; }
    public void setTxsSummry(TotalTransactions6 value) { txsSummry = value; }

    /**
     * Set of elements used to provide details on the entry.
     */
    private List<ReportEntry10> ntrys = new ArrayList<>(0);

    public List<ReportEntry10> getNtrys() { return ntrys; }

    /**
     * Used to provide the account owner with additional statement information in a free-format narrative.
     */
    private Max500Text addtlRptInf;

    public Max500Text getAddtlRptInf() { return addtlRptInf; }
    public void setAddtlRptInf(Max500Text value) { addtlRptInf = value; }

    /**
     * Id and Acct are the mandatory children. They have no setters, so apart from parsing they are
     * set only through this constructor.
     */
    public AccountReport25(Max35Text id, CashAccount39 acct) {
        this.id = id;
        this.acct = acct;
    }
    public AccountReport25() { super(); }

    /**
     * In allowChild(a, b), b is the child's position in the printValue order, from 0 for Id to 15
     * for AddtlRptInf. The first number a is the position of the last mandatory child before it: 0
     * for Id, 9 for Acct. A one-argument call passes only the position.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
        if (parser.isParentUri(namespaceURI)) {
            if ("Id".equals(localName) && parser.allowChild(0)) {
                return (id = new Max35Text());
            }
            if ("RptPgntn".equals(localName) && parser.allowChild(1)) {
                return (rptPgntn = new Pagination1());
            }
            if ("ElctrncSeqNb".equals(localName) && parser.allowChild(0, 2)) {
                return (elctrncSeqNb = new Number());
            }
            if ("RptgSeq".equals(localName) && parser.allowChild(0, 3)) {
                return (rptgSeq = new SequenceRange1Choice());
            }
            if ("LglSeqNb".equals(localName) && parser.allowChild(0, 4)) {
                return (lglSeqNb = new Number());
            }
            if ("CreDtTm".equals(localName) && parser.allowChild(0, 5)) {
                return (creDtTm = new ISODateTime());
            }
            if ("FrToDt".equals(localName) && parser.allowChild(0, 6)) {
                return (frToDt = new DateTimePeriod1());
            }
            if ("CpyDplctInd".equals(localName) && parser.allowChild(0, 7)) {
                return (cpyDplctInd = new CopyDuplicate1Code());
            }
            if ("RptgSrc".equals(localName) && parser.allowChild(0, 8)) {
                return (rptgSrc = new ReportingSource1Choice());
            }
            // Acct at position 9 is the last mandatory child. That is why every child after it
            // passes 9 as its first number and endElement checks 9.
            if ("Acct".equals(localName) && parser.allowChild(0, 9)) {
                return (acct = new CashAccount39());
            }
            if ("RltdAcct".equals(localName) && parser.allowChild(10)) {
                return (rltdAcct = new CashAccount38());
            }
            // Intrst, Bal and Ntry repeat. Each occurrence is appended to its list in document
            // order rather than replacing a field. The lists start empty and are never reassigned,
            // so callers can add to them through the getters.
            if ("Intrst".equals(localName) && parser.allowOrIsChild(9, 11)) {
                AccountInterest4 child;
                intrsts.add(child = new AccountInterest4());
                return child;
            }
            if ("Bal".equals(localName) && parser.allowOrIsChild(9, 12)) {
                CashBalance8 child;
                bals.add(child = new CashBalance8());
                return child;
            }
            if ("TxsSummry".equals(localName) && parser.allowChild(9, 13)) {
                return (txsSummry = new TotalTransactions6());
            }
            if ("Ntry".equals(localName) && parser.allowOrIsChild(9, 14)) {
                ReportEntry10 child;
                ntrys.add(child = new ReportEntry10());
                return child;
            }
            if ("AddtlRptInf".equals(localName) && parser.allowChild(9, 15)) {
                return (addtlRptInf = new Max500Text());
            }
        }
        return null;
    }

    /**
     * Checks against position 9, Acct, the last mandatory child.
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(9);
    }

    /**
     * Keep this order identical to positions 0 to 15 in createChild. Optional fields may still be
     * null here and lists may be empty; they are passed to the writer as they are.
     */
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeElement(null, "Id", id);
        writer.writeElement(null, "RptPgntn", rptPgntn);
        writer.writeElement(null, "ElctrncSeqNb", elctrncSeqNb);
        writer.writeElement(null, "RptgSeq", rptgSeq);
        writer.writeElement(null, "LglSeqNb", lglSeqNb);
        writer.writeElement(null, "CreDtTm", creDtTm);
        writer.writeElement(null, "FrToDt", frToDt);
        writer.writeElement(null, "CpyDplctInd", cpyDplctInd);
        writer.writeElement(null, "RptgSrc", rptgSrc);
        writer.writeElement(null, "Acct", acct);
        writer.writeElement(null, "RltdAcct", rltdAcct);
        writer.writeElements(null, "Intrst", intrsts);
        writer.writeElements(null, "Bal", bals);
        writer.writeElement(null, "TxsSummry", txsSummry);
        writer.writeElements(null, "Ntry", ntrys);
        writer.writeElement(null, "AddtlRptInf", addtlRptInf);
    }
}
