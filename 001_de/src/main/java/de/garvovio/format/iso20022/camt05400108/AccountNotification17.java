/*
 * Models one notification, with identification, sequence numbers, timestamps, accounts, interest
 * blocks, a summary and report entries, for writing and parsing XML. Id and Acct are set only by
 * the two-argument constructor or by parsing. Every other single-valued field has a setter, and
 * the two lists are filled through their getters. While parsing, createChild builds each child as
 * its tag arrives and endElement runs a check at the end. printValue writes all fifteen tags in a
 * fixed order that matches the createChild indices.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Class for generating and parsing &lt;AccountNotification17&gt; of a BankToCustomerDebitCreditNotificationV08.
 */
public class AccountNotification17 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /**
     * Set only by the constructor or by parsing; there is no setter.
     */
    private Max35Text id;
    private Pagination1 ntfctnPgntn;
    private Number elctrncSeqNb;
    private SequenceRange1Choice rptgSeq;
    private Number lglSeqNb;
    private ISODateTime creDtTm;
    private DateTimePeriod1 frToDt;
    private CopyDuplicate1Code cpyDplctInd;
    private ReportingSource1Choice rptgSrc;
    /**
     * Like id, this has no setter; only the constructor or parsing sets it.
     */
    private CashAccount39 acct;
    private CashAccount38 rltdAcct;
    /**
     * Both lists start empty, and their getters return the lists themselves, so entries are added
     * through getIntrsts and getNtrys.
     */
    private List<AccountInterest4> intrsts = new ArrayList<AccountInterest4>(0);
    private TotalTransactions6 txsSummry;
    private List<ReportEntry10> ntrys = new ArrayList<ReportEntry10>(0);
    private Max500Text addtlNtfctnInf;

    public Max35Text getId()
    {
        return id;
    }

    public Pagination1 getNtfctnPgntn()
    {
        return ntfctnPgntn;
    }

    public void setNtfctnPgntn(Pagination1 value)
    {
        this.ntfctnPgntn = value;
    }

    public Number getElctrncSeqNb()
    {
        return elctrncSeqNb;
    }

    public void setElctrncSeqNb(Number value)
    {
        this.elctrncSeqNb = value;
    }

    public SequenceRange1Choice getRptgSeq()
    {
        return rptgSeq;
    }

    public void setRptgSeq(SequenceRange1Choice value)
    {
        this.rptgSeq = value;
    }

    public Number getLglSeqNb()
    {
        return lglSeqNb;
    }

    public void setLglSeqNb(Number value)
    {
        this.lglSeqNb = value;
    }

    public ISODateTime getCreDtTm()
    {
        return creDtTm;
    }

    public void setCreDtTm(ISODateTime value)
    {
        this.creDtTm = value;
    }

    public DateTimePeriod1 getFrToDt()
    {
        return frToDt;
    }

    public void setFrToDt(DateTimePeriod1 value)
    {
        this.frToDt = value;
    }

    public CopyDuplicate1Code getCpyDplctInd()
    {
        return cpyDplctInd;
    }

    public void setCpyDplctInd(CopyDuplicate1Code value)
    {
        this.cpyDplctInd = value;
    }

    public ReportingSource1Choice getRptgSrc()
    {
        return rptgSrc;
    }

    public void setRptgSrc(ReportingSource1Choice value)
    {
        this.rptgSrc = value;
    }

    public CashAccount39 getAcct()
    {
        return acct;
    }

    public CashAccount38 getRltdAcct()
    {
        return rltdAcct;
    }

    public void setRltdAcct(CashAccount38 value)
    {
        this.rltdAcct = value;
    }

    public List<AccountInterest4> getIntrsts()
    {
        return intrsts;
    }

    public TotalTransactions6 getTxsSummry()
    {
        return txsSummry;
    }

    public void setTxsSummry(TotalTransactions6 value)
    {
        this.txsSummry = value;
    }

    public List<ReportEntry10> getNtrys()
    {
        return ntrys;
    }

    public Max500Text getAddtlNtfctnInf()
    {
        return addtlNtfctnInf;
    }

    public void setAddtlNtfctnInf(Max500Text value)
    {
        this.addtlNtfctnInf = value;
    }

    /**
     * Takes the two fields that have no setters; an instance made by the no-argument constructor
     * gets them only from parsing.
     */
    public AccountNotification17(Max35Text id, CashAccount39 acct)
    {
        this.id = id;
        this.acct = acct;
    }

    public AccountNotification17()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String nsUri, String elementName, String prefix) throws SAXException
    {
        if(parser.isParentUri(nsUri)) {
            // Each tag's last index argument is its position in printValue, from 0 for Id up to 14
            // for AddtlNtfctnInf. Where a first argument is given, it is the position of the
            // nearest earlier constructor-required field: 0 (Id) up to Acct, and 9 (Acct) after
            // it.
            if("Id".equals(elementName) && parser.allowChild(0)) {
                id = new Max35Text();
                return id;
            }
            else if("NtfctnPgntn".equals(elementName) && parser.allowChild(1)) {
                ntfctnPgntn = new Pagination1();
                return ntfctnPgntn;
            }
            else if("ElctrncSeqNb".equals(elementName) && parser.allowChild(0, 2)) {
                elctrncSeqNb = new Number();
                return elctrncSeqNb;
            }
            else if("RptgSeq".equals(elementName) && parser.allowChild(0, 3)) {
                rptgSeq = new SequenceRange1Choice();
                return rptgSeq;
            }
            else if("LglSeqNb".equals(elementName) && parser.allowChild(0, 4)) {
                lglSeqNb = new Number();
                return lglSeqNb;
            }
            else if("CreDtTm".equals(elementName) && parser.allowChild(0, 5)) {
                creDtTm = new ISODateTime();
                return creDtTm;
            }
            else if("FrToDt".equals(elementName) && parser.allowChild(0, 6)) {
                frToDt = new DateTimePeriod1();
                return frToDt;
            }
            else if("CpyDplctInd".equals(elementName) && parser.allowChild(0, 7)) {
                cpyDplctInd = new CopyDuplicate1Code();
                return cpyDplctInd;
            }
            else if("RptgSrc".equals(elementName) && parser.allowChild(0, 8)) {
                rptgSrc = new ReportingSource1Choice();
                return rptgSrc;
            }
            else if("Acct".equals(elementName) && parser.allowChild(0, 9)) {
                acct = new CashAccount39();
                return acct;
            }
            else if("RltdAcct".equals(elementName) && parser.allowChild(10)) {
                rltdAcct = new CashAccount38();
                return rltdAcct;
            }
            else if("Intrst".equals(elementName) && parser.allowOrIsChild(9, 11)) {
                final AccountInterest4 entry = new AccountInterest4();
                intrsts.add(entry);
                return entry;
            }
            else if("TxsSummry".equals(elementName) && parser.allowChild(9, 12)) {
                txsSummry = new TotalTransactions6();
                return txsSummry;
            }
            else if("Ntry".equals(elementName) && parser.allowOrIsChild(9, 13)) {
                final ReportEntry10 entry = new ReportEntry10();
                ntrys.add(entry);
                return entry;
            }
            else if("AddtlNtfctnInf".equals(elementName) && parser.allowChild(9, 14)) {
                addtlNtfctnInf = new Max500Text();
                return addtlNtfctnInf;
            }
        }
        // Unknown tags, or tags in another namespace, give null.
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // 9 is Acct's position, the last field the constructor requires and the highest first
        // index used in createChild.
        parser.checkLastMandatory(9);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // Keep this order in step with createChild's position indices.
        writer.writeNamespacedElement((String)null, "Id", id);
        writer.writeNamespacedElement((String)null, "NtfctnPgntn", ntfctnPgntn);
        writer.writeNamespacedElement((String)null, "ElctrncSeqNb", elctrncSeqNb);
        writer.writeNamespacedElement((String)null, "RptgSeq", rptgSeq);
        writer.writeNamespacedElement((String)null, "LglSeqNb", lglSeqNb);
        writer.writeNamespacedElement((String)null, "CreDtTm", creDtTm);
        writer.writeNamespacedElement((String)null, "FrToDt", frToDt);
        writer.writeNamespacedElement((String)null, "CpyDplctInd", cpyDplctInd);
        writer.writeNamespacedElement((String)null, "RptgSrc", rptgSrc);
        writer.writeNamespacedElement((String)null, "Acct", acct);
        writer.writeNamespacedElement((String)null, "RltdAcct", rltdAcct);
        writer.writeElements((String)null, "Intrst", intrsts);
        writer.writeNamespacedElement((String)null, "TxsSummry", txsSummry);
        writer.writeElements((String)null, "Ntry", ntrys);
        writer.writeNamespacedElement((String)null, "AddtlNtfctnInf", addtlNtfctnInf);
    }
}
