package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Set of elements used to specify the total number and the sum of all entries per 
 * bank transaction code for the total entries and total 
 * entries per bank transaction code.
 */
public class TotalTransactions6 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Total number and the sum of all the entries for all transactions in the cash 
     * management report.
     */
    private NumberAndSumOfTransactions4 ttlNtries;

    /**
     * Total number and the sum of all credit entries for all transactions in the cash 
     * management report.
     */
    private NumberAndSumOfTransactions1 ttlCdtNtries;

    /**
     * Total number and the sum of all debit entries for all transactions in the cash 
     * management report.
     */
    private NumberAndSumOfTransactions1 ttlDbtNtries;
    
    /**
     * Total number and the sum of all the entries for all transactions in the cash 
     * management report.
     */
    public NumberAndSumOfTransactions4 getTtlNtries() {
        return ttlNtries;
    }
    /**
     * Total number and the sum of all the entries for all transactions in the cash 
     * management report.
     */
    public void setTtlNtries(NumberAndSumOfTransactions4 ttlNtries) {
        this.ttlNtries = ttlNtries;
    }
    
    /**
     * Total number and the sum of all credit entries for all transactions in the cash 
     * management report.
     */
    public NumberAndSumOfTransactions1 getTtlCdtNtries() {
        return ttlCdtNtries;
    }
    /**
     * Total number and the sum of all credit entries for all transactions in the cash 
     * management report.
     */
    public void setTtlCdtNtries(NumberAndSumOfTransactions1 ttlCdtNtries) {
        this.ttlCdtNtries = ttlCdtNtries;
    }
    
    /**
     * Total number and the sum of all debit entries for all transactions in the cash 
     * management report.
     */
    public NumberAndSumOfTransactions1 getTtlDbtNtries() {
        return ttlDbtNtries;
    }
    /**
     * Total number and the sum of all debit entries for all transactions in the cash 
     * management report.
     */
    public void setTtlDbtNtries(NumberAndSumOfTransactions1 ttlDbtNtries) {
        this.ttlDbtNtries = ttlDbtNtries;
    }
    
    /**
     * Total number and the sum of all entries per bank transaction code.
     * [0..n]
     */
    private List<TotalsPerBankTransactionCode5> ttlNtriesPerBkTxCds = new ArrayList<TotalsPerBankTransactionCode5>(0);

    /**
     * Total number and the sum of all entries per bank transaction code.
     * [0..n]
     */
    public List<TotalsPerBankTransactionCode5> getTtlNtriesPerBkTxCds() {
        // Returns the field itself, not a copy. There is no setter, so callers add per-code totals
        // to this list directly. The list starts empty and is never reassigned, so it is never
        // null.
        return ttlNtriesPerBkTxCds;
    }
    
    /**
     * Indexes 0 to 3 follow the write order in printValue.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("TtlNtries".equals(localName) && parser.allowChild(0) ) {
                return ttlNtries = new NumberAndSumOfTransactions4();
            }
            if ("TtlCdtNtries".equals(localName) && parser.allowChild(-1, 1) ) {
                return ttlCdtNtries = new NumberAndSumOfTransactions1();
            }
            if ("TtlDbtNtries".equals(localName) && parser.allowChild(-1, 2) ) {
                return ttlDbtNtries = new NumberAndSumOfTransactions1();
            }
            // This repeatable child uses allowOrIsChild, and each accepted element is appended.
            // The list therefore keeps document order and keeps duplicates.
            if ("TtlNtriesPerBkTxCd".equals(localName) && parser.allowOrIsChild(-1, 3) ) {
                TotalsPerBankTransactionCode5 code = new TotalsPerBankTransactionCode5();
                ttlNtriesPerBkTxCds.add(code);
                return code;
            }
        }
        return null;
    }
    
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "TtlNtries", ttlNtries);
        writer.writeNamespacedElement(null, "TtlCdtNtries", ttlCdtNtries);
        writer.writeNamespacedElement(null, "TtlDbtNtries", ttlDbtNtries);
        // The entries are written in list order after the three single totals.
        writer.writeElements(null, "TtlNtriesPerBkTxCd", ttlNtriesPerBkTxCds);
    }
}
