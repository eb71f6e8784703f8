package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Set of elements used to specify the total number and sum of all entries per a bank 
 * transaction code and balance per a bank transaction code.
 */
public class TotalsPerBankTransactionCode5 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Total number of entries per bank transaction code.
     */
    private Max15NumericText nbOfNtries;

    /**
     * Total sum of entries per bank transaction code.
     */
    private DecimalNumber sum;

    /**
     * Total sum of entries per bank transaction code, net (credit - debit).
     */
    private AmountAndDirection35 ttlNetNtry;

    /**
     * Total sum of credit entries per bank transaction code.
     */
    private NumberAndSumOfTransactions1 cdtNtries;

    /**
     * Total sum of debit entries per bank transaction code.
     */
    private NumberAndSumOfTransactions1 dbtNtries;

    /**
     * Indicates whether the total sum is subject to finality.
     */
    private TrueFalseIndicator fcstInd;

    /**
     * Set of elements used to fully identify the type of underlying transaction 
     * resulting in an entry.
     */
    private BankTransactionCodeStructure4 bkTxCd;
    
    /**
     * Total number of entries per bank transaction code.
     */
    public Max15NumericText getNbOfNtries() {
        return nbOfNtries;
    }
    /**
     * Total number of entries per bank transaction code.
     */
    public void setNbOfNtries(Max15NumericText nbOfNtries) {
        this.nbOfNtries = nbOfNtries;
    }
    
    /**
     * Total sum of entries per bank transaction code.
     */
    public DecimalNumber getSum() {
        return sum;
    }
    /**
     * Total sum of entries per bank transaction code.
     */
    public void setSum(DecimalNumber sum) {
        this.sum = sum;
    }
    
    /**
     * Total sum of entries per bank transaction code, net (credit - debit).
     */
    public AmountAndDirection35 getTtlNetNtry() {
        return ttlNetNtry;
    }
    /**
     * Total sum of entries per bank transaction code, net (credit - debit).
     */
    public void setTtlNetNtry(AmountAndDirection35 ttlNetNtry) {
        this.ttlNetNtry = ttlNetNtry;
    }
    
    /**
     * Total sum of credit entries per bank transaction code.
     */
    public NumberAndSumOfTransactions1 getCdtNtries() {
        return cdtNtries;
    }
    /**
     * Total sum of credit entries per bank transaction code.
     */
    public void setCdtNtries(NumberAndSumOfTransactions1 cdtNtries) {
        this.cdtNtries = cdtNtries;
    }
    
    /**
     * Total sum of debit entries per bank transaction code.
     */
    public NumberAndSumOfTransactions1 getDbtNtries() {
        return dbtNtries;
    }
    /**
     * Total sum of debit entries per bank transaction code.
     */
    public void setDbtNtries(NumberAndSumOfTransactions1 dbtNtries) {
        this.dbtNtries = dbtNtries;
    }
    
    /**
     * Indicates whether the total sum is subject to finality.
     */
    public TrueFalseIndicator getFcstInd() {
        return fcstInd;
    }
    /**
     * Indicates whether the total sum is subject to finality.
     */
    public void setFcstInd(TrueFalseIndicator fcstInd) {
        this.fcstInd = fcstInd;
    }
    
    /**
     * Set of elements used to fully identify the type of underlying transaction 
     * resulting in an entry.
     */
    public BankTransactionCodeStructure4 getBkTxCd() {
        return bkTxCd;
    }
    
    /**
     * Set of elements used to describe the intra-day balance to be reported.
     * [0..n]
     */
    private List<CashAvailability1> avlbtys = new ArrayList<CashAvailability1>(0);

    /**
     * Set of elements used to describe the intra-day balance to be reported.
     * [0..n]
     */
    public List<CashAvailability1> getAvlbtys() {
        // Returns the live list. Avlbty entries are added here or by parsing, in document order.
        return avlbtys;
    }
    
    /**
     * Date and time at which the balance is intended to be the most accurate.
     */
    private DateAndDateTime2Choice dt;

    /**
     * Date and time at which the balance is intended to be the most accurate.
     */
    public DateAndDateTime2Choice getDt() {
        return dt;
    }
    /**
     * Date and time at which the balance is intended to be the most accurate.
     */
    public void setDt(DateAndDateTime2Choice dt) {
        this.dt = dt;
    }
    
    /**
     * bkTxCd has no setter, so outside parsing this constructor is the only way to set it.
     * endElement passes 6, the index BkTxCd takes in createChild.
     */
    public TotalsPerBankTransactionCode5(BankTransactionCodeStructure4 bkTxCd) {
        this.bkTxCd = bkTxCd;
    }
    
    /**
     * Leaves bkTxCd null until parsing fills it.
     */
    public TotalsPerBankTransactionCode5() {
    }
    
    /**
     * Indexes follow the order of printValue: 0 to 6 for the single children, 7 for the repeated
     * Avlbty and 8 for Dt.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("NbOfNtries".equals(localName) && parser.allowChild(0) ) {
                return nbOfNtries = new Max15NumericText();
            }
            if ("Sum".equals(localName) && parser.allowChild(-1, 1) ) {
                return sum = new DecimalNumber();
            }
            if ("TtlNetNtry".equals(localName) && parser.allowChild(-1, 2) ) {
                return ttlNetNtry = new AmountAndDirection35();
            }
            if ("CdtNtries".equals(localName) && parser.allowChild(-1, 3) ) {
                return cdtNtries = new NumberAndSumOfTransactions1();
            }
            if ("DbtNtries".equals(localName) && parser.allowChild(-1, 4) ) {
                return dbtNtries = new NumberAndSumOfTransactions1();
            }
            if ("FcstInd".equals(localName) && parser.allowChild(-1, 5) ) {
                return fcstInd = new TrueFalseIndicator();
            }
            if ("BkTxCd".equals(localName) && parser.allowChild(-1, 6) ) {
                return bkTxCd = new BankTransactionCodeStructure4();
            }
            // Passes 7 alone, unlike the single children after NbOfNtries, which pass -1 first.
            // Each accepted Avlbty is appended, so several can follow BkTxCd.
            if ("Avlbty".equals(localName) && parser.allowOrIsChild(7) ) {
                CashAvailability1 availability = new CashAvailability1();
                avlbtys.add(availability);
                return availability;
            }
            // The first argument here is 6, which is the index of BkTxCd, where the others pass
            // -1. Renumbering the children means changing it together with checkLastMandatory(6).
            if ("Dt".equals(localName) && parser.allowChild(6, 8) ) {
                return dt = new DateAndDateTime2Choice();
            }
        }
        return null;
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // 6 is BkTxCd, the child that the constructor takes.
        parser.checkLastMandatory(6);
    }

    /**
     * Avlbty entries are written as a group between BkTxCd and Dt, in line with indexes 7 and 8.
     */
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "NbOfNtries", nbOfNtries);
        writer.writeNamespacedElement(null, "Sum", sum);
        writer.writeNamespacedElement(null, "TtlNetNtry", ttlNetNtry);
        writer.writeNamespacedElement(null, "CdtNtries", cdtNtries);
        writer.writeNamespacedElement(null, "DbtNtries", dbtNtries);
        writer.writeNamespacedElement(null, "FcstInd", fcstInd);
        writer.writeNamespacedElement(null, "BkTxCd", bkTxCd);
        writer.writeElements(null, "Avlbty", avlbtys);
        writer.writeNamespacedElement(null, "Dt", dt);
    }
}
