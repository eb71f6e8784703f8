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
public class TotalsPerBankTransactionCode2 extends BaseElement {

    private static final long serialVersionUID = 1L;
    

    /**
     * Set of elements used to indicate the number of entries linked to a specific bank transaction code.
     */
    private Max15NumericText nbOfNtries;
                        
     
    

    /**
     * Set of elements used to indicate the number of entries linked to a specific bank transaction code.
     */
    public Max15NumericText getNbOfNtries() {
        return nbOfNtries;
    }
    
    

    /**
     * Set of elements used to indicate the number of entries linked to a specific bank transaction code.
     */
    public void setNbOfNtries(Max15NumericText nbOfNtries) {
        this.nbOfNtries = nbOfNtries;
    }



    /**
     * Sum of the amounts reported in identical, specific bank transaction code entries.
     */
    private DecimalNumber sum;
                        
    
    

    /**
     * Sum of the amounts reported in identical, specific bank transaction code entries.
     */
    public DecimalNumber getSum() {
        return sum;
    }
    
    

    /**
     * Sum of the amounts reported in identical, specific bank transaction code entries.
     */
    public void setSum(DecimalNumber sum) {
        this.sum = sum;
    }



    /**
     * Net amount reported for a total of entries with a specific bank transaction code. This value is needed if personalised reporting is requested to identify whether a total amount had a debit or credit effect. Because a total amount can be only a positive value, an indicator with the two possible values is used.
     */
    private DecimalNumber ttlNetNtryAmt;
                        
    
    

    /**
     * Net amount reported for a total of entries with a specific bank transaction code. This value is needed if personalised reporting is requested to identify whether a total amount had a debit or credit effect. Because a total amount can be only a positive value, an indicator with the two possible values is used.
     */
    public DecimalNumber getTtlNetNtryAmt() {
        return ttlNetNtryAmt;
    }
    
    

    /**
     * Net amount reported for a total of entries with a specific bank transaction code. This value is needed if personalised reporting is requested to identify whether a total amount had a debit or credit effect. Because a total amount can be only a positive value, an indicator with the two possible values is used.
     */
    public void setTtlNetNtryAmt(DecimalNumber ttlNetNtryAmt) {
        this.ttlNetNtryAmt = ttlNetNtryAmt;
    }



    /**
     * Indicates whether the cumulative net entry amount is a credit amount or a debit amount.
     */
    private CreditDebitCode cdtDbtInd;
                        
    
    

    /**
     * Indicates whether the cumulative net entry amount is a credit amount or a debit amount.
     */
    public CreditDebitCode getCdtDbtInd() {
        return cdtDbtInd;
    }
    
    

    /**
     * Indicates whether the cumulative net entry amount is a credit amount or a debit amount.
     */
    public void setCdtDbtInd(CreditDebitCode cdtDbtInd) {
        this.cdtDbtInd = cdtDbtInd;
    }



    /**
     * Identifies whether the amount of the entries with that bank transaction code is a forecast.
     */
    private TrueFalseIndicator fcstInd;
                        
    
    

    /**
     * Identifies whether the amount of the entries with that bank transaction code is a forecast.
     */
    public TrueFalseIndicator getFcstInd() {
        return fcstInd;
    }
    
    

    /**
     * Identifies whether the amount of the entries with that bank transaction code is a forecast.
     */
    public void setFcstInd(TrueFalseIndicator fcstInd) {
        this.fcstInd = fcstInd;
    }



    /**
     * Set of elements to identify the bank transaction code individually.
     */
    private BankTransactionCodeStructure4 bkTxCd;
                        
    
    

    /**
     * Set of elements to identify the bank transaction code individually.
     */
    public BankTransactionCodeStructure4 getBkTxCd() {
        // bkTxCd has no setter, so it is set only through the constructor or while parsing.
        return bkTxCd;
    }
    
    

    
    
    /**
     * TotalNetEntryAmountPerBankTransactionCode_balance
     * 
     * Optional Element.
     */
    private java.util.List<CashBalanceAvailability2> avlbtys = new java.util.ArrayList<CashBalanceAvailability2>(0);
                        
    
    

    /**
     * TotalNetEntryAmountPerBankTransactionCode_balance
     * 
     * Optional Element.
     */
    
    public java.util.List<CashBalanceAvailability2> getAvlbtys() {
        // Returns the list itself, not a copy, and there is no setter, so callers add entries
        // here. The list starts empty and is never reassigned, so it is never null.
        return avlbtys;
    }
    
    

    

    /**
     * Takes only bkTxCd, the element whose index endElement passes as last mandatory. Every other
     * field stays null until it is set.
     */
    public TotalsPerBankTransactionCode2(BankTransactionCodeStructure4 bkTxCd) {
        this.bkTxCd = bkTxCd;
    }

    public TotalsPerBankTransactionCode2() {
    }
    
          
    /**
     * The indices follow printValue's write order. BkTxCd at 5 is also the value endElement
     * passes, so moving it means updating both places.
     */
    private final static int ELEMENT_NBOFNTRIES = 0;
    private final static int ELEMENT_SUM = 1;
    private final static int ELEMENT_TTLNETNTRYAMT = 2;
    private final static int ELEMENT_CDTDBTIND = 3;
    private final static int ELEMENT_FCSTIND = 4;
    private final static int ELEMENT_BKTXCD = 5;
    private final static int ELEMENT_AVLBTY = 6;
    
    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
       
        if (parser.isParentUri(parentUri)) {
            
            if ("NbOfNtries".equals(localName) && parser.allowChild(ELEMENT_NBOFNTRIES)) {
                nbOfNtries = new Max15NumericText();                
                return nbOfNtries;
            }
            if ("Sum".equals(localName) && parser.allowChild(-1, ELEMENT_SUM)) {
                // Sum and TtlNetNtryAmt are both DecimalNumber, and only the element name tells
                // them apart. The names here and in printValue must agree.
                sum = new DecimalNumber();                
                return sum;
            }
            if ("TtlNetNtryAmt".equals(localName) && parser.allowChild(-1, ELEMENT_TTLNETNTRYAMT)) {
                ttlNetNtryAmt = new DecimalNumber();                
                return ttlNetNtryAmt;
            }
            if ("CdtDbtInd".equals(localName) && parser.allowChild(-1, ELEMENT_CDTDBTIND)) {
                cdtDbtInd = new CreditDebitCode();                
                return cdtDbtInd;
            }
            if ("FcstInd".equals(localName) && parser.allowChild(-1, ELEMENT_FCSTIND)) {
                fcstInd = new TrueFalseIndicator();                
                return fcstInd;
            }
            if ("BkTxCd".equals(localName) && parser.allowChild(-1, ELEMENT_BKTXCD)) {
                bkTxCd = new BankTransactionCodeStructure4();                
                return bkTxCd;
            }
            // Avlbty repeats: each occurrence appends a new item to avlbtys instead of replacing a
            // field.
            if ("Avlbty".equals(localName) && parser.allowOrIsChild(ELEMENT_AVLBTY)) {
                CashBalanceAvailability2 item = new CashBalanceAvailability2();
                avlbtys.add(item);
                return item;
            }
                     
        }
        
        // Null tells the caller that this type does not take the element: wrong namespace, unknown
        // name, or a position the parser refused.
        return null;
    }
    
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Passes 5, the index of BkTxCd, when the element closes.
        parser.checkLastMandatory(ELEMENT_BKTXCD);
    }
    @Override
    protected void printValue(XmlWriter writer) {
        
            
        writer.writeNamespacedElement(null, "NbOfNtries", nbOfNtries);
        
            
        writer.writeNamespacedElement(null, "Sum", sum);
        
            
        writer.writeNamespacedElement(null, "TtlNetNtryAmt", ttlNetNtryAmt);
        
            
        writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
        
            
        writer.writeNamespacedElement(null, "FcstInd", fcstInd);
        
            
        writer.writeNamespacedElement(null, "BkTxCd", bkTxCd);
        
        
        // Written last, matching index 6.
        writer.writeElements(null, "Avlbty", avlbtys);
            
    }
}
