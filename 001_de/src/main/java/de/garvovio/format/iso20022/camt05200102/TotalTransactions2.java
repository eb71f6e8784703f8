package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/** 
 * This is generated based on ISO camt.052.001.02
 * 
 *  
 */
public class TotalTransactions2 extends BaseElement {

    private static final long serialVersionUID = 1L;
    

    /**
     * TotalEntries
     * 
     * Set of elements used to provide the total number and sum of entries.
     */
    private NumberAndSumOfTransactions2 ttlNtries;
                        
    
    

    /**
     * TotalEntries
     * 
     * Set of elements used to provide the total number and sum of entries.
     */
    public NumberAndSumOfTransactions2 getTtlNtries() {
        return ttlNtries;
    }
    
    

    /**
     * TotalEntries
     * 
     * Set of elements used to provide the total number and sum of entries.
     */
    public void setTtlNtries(NumberAndSumOfTransactions2 ttlNtries) {
        this.ttlNtries = ttlNtries;
    }



    /**
     * CreditEntries
     * 
     * Set of elements used to provide credit entry related information.
     */
    private NumberAndSumOfTransactions1 ttlCdtNtries;
                        
    
    

    /**
     * CreditEntries
     * 
     * Set of elements used to provide credit entry related information.
     */
    public NumberAndSumOfTransactions1 getTtlCdtNtries() {
        return ttlCdtNtries;
    }
    
    

    /**
     * CreditEntries
     * 
     * Set of elements used to provide credit entry related information.
     */
    public void setTtlCdtNtries(NumberAndSumOfTransactions1 ttlCdtNtries) {
        this.ttlCdtNtries = ttlCdtNtries;
    }



    /**
     * DebitEntries
     * 
     * Set of elements used to provide debit entry related information.
     */
    private NumberAndSumOfTransactions1 ttlDbtNtries;
                        
    
    

    /**
     * DebitEntries
     * 
     * Set of elements used to provide debit entry related information.
     */
    public NumberAndSumOfTransactions1 getTtlDbtNtries() {
        return ttlDbtNtries;
    }
    
    

    /**
     * DebitEntries
     * 
     * Set of elements used to provide debit entry related information.
     */
    public void setTtlDbtNtries(NumberAndSumOfTransactions1 ttlDbtNtries) {
        this.ttlDbtNtries = ttlDbtNtries;
    }



    /**
     * TotalNetEntries_amount_and_number_of_entries_per_bank_transaction_codes
     * 
     * Optional Element.
     */
    private java.util.List<TotalsPerBankTransactionCode2> ttlNtriesPerBkTxCds = new java.util.ArrayList<TotalsPerBankTransactionCode2>(0);
                        
    
    

    /**
     * TotalNetEntries_amount_and_number_of_entries_per_bank_transaction_codes
     * 
     * Optional Element.
     */
    
    public java.util.List<TotalsPerBankTransactionCode2> getTtlNtriesPerBkTxCds() {
        // Returns the list itself, not a copy, and there is no setter, so callers add entries
        // here. The list starts empty and is never reassigned, so it is never null.
        return ttlNtriesPerBkTxCds;
    }
    
       
          
    /**
     * The indices follow the order in which printValue writes the elements. Keep both in step when
     * an element is added or moved.
     */
    private final static int ELEMENT_TTLNTRIES = 0;
    private final static int ELEMENT_TTLCDTNTRIES = 1;
    private final static int ELEMENT_TTLDBTNTRIES = 2;
    private final static int ELEMENT_TTLNTRIESPERBKTXCD = 3;
    
    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
       
        if (parser.isParentUri(parentUri)) {
            
            if ("TtlNtries".equals(localName) && parser.allowChild(ELEMENT_TTLNTRIES)) {
                // A second TtlNtries, if the parser admits it, replaces the first rather than
                // adding to it.
                ttlNtries = new NumberAndSumOfTransactions2();                
                return ttlNtries;
            }
            if ("TtlCdtNtries".equals(localName) && parser.allowChild(-1, ELEMENT_TTLCDTNTRIES)) {
                ttlCdtNtries = new NumberAndSumOfTransactions1();                
                return ttlCdtNtries;
            }
            if ("TtlDbtNtries".equals(localName) && parser.allowChild(-1, ELEMENT_TTLDBTNTRIES)) {
                ttlDbtNtries = new NumberAndSumOfTransactions1();                
                return ttlDbtNtries;
            }
            // This is the repeated element: each occurrence appends a new item instead of
            // replacing a field, and it is checked with allowOrIsChild rather than allowChild.
            if ("TtlNtriesPerBkTxCd".equals(localName) && parser.allowOrIsChild(-1, ELEMENT_TTLNTRIESPERBKTXCD)) {
                TotalsPerBankTransactionCode2 item = new TotalsPerBankTransactionCode2();
                ttlNtriesPerBkTxCds.add(item);
                return item;
            }
                     
        }
        
        // Null tells the caller that this type does not take the element: wrong namespace, unknown
        // name, or a position the parser refused.
        return null;
    }
    
    
      @Override
    protected void printValue(XmlWriter writer) {
        
            
        writer.writeNamespacedElement(null, "TtlNtries", ttlNtries);
        
            
        writer.writeNamespacedElement(null, "TtlCdtNtries", ttlCdtNtries);
        
            
        writer.writeNamespacedElement(null, "TtlDbtNtries", ttlDbtNtries);
        
        
        // Written last, matching index 3, after the three single elements.
        writer.writeElements(null, "TtlNtriesPerBkTxCd", ttlNtriesPerBkTxCds);
            
    }
}
