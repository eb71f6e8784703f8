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
public class TransactionInterest2 extends BaseElement {

    private static final long serialVersionUID = 1L;
    

    /**
     * Amount of money, such as interest.
     */
    private ActiveOrHistoricCurrencyAndAmount amt;
                        
    
    

    /**
     * Amount of money, such as interest.
     */
    public ActiveOrHistoricCurrencyAndAmount getAmt() {
        // amt has no setter, so it is set only through the constructor or while parsing.
        return amt;
    }
    
    



    /**
     * Specifies if interest is credited or debited.
     */
    private CreditDebitCode cdtDbtInd;
                        
    
    

    /**
     * Specifies if interest is credited or debited.
     */
    public CreditDebitCode getCdtDbtInd() {
        // cdtDbtInd has no setter, so it is set only through the constructor or while parsing.
        return cdtDbtInd;
    }
    
    



    /**
     * Type of interest applied to the calculation of interest amount.
     */
    private InterestType1Choice tp;
                        
    
    

    /**
     * Type of interest applied to the calculation of interest amount.
     */
    public InterestType1Choice getTp() {
        return tp;
    }
    
    

    /**
     * Type of interest applied to the calculation of interest amount.
     */
    public void setTp(InterestType1Choice tp) {
        this.tp = tp;
    }



    /**
     * InterestRateUsedForCalculation
     * 
     * Optional Element.
     */
    private java.util.List<Rate3> rates = new java.util.ArrayList<Rate3>(0);
                        
    
    

    /**
     * InterestRateUsedForCalculation
     * 
     * Optional Element.
     */
    
    public java.util.List<Rate3> getRates() {
        // Returns the list itself, not a copy, and there is no setter, so callers add entries
        // here. The list starts empty and is never reassigned, so it is never null.
        return rates;
    }
    
    

    
    
    /**
     * InterestCalculationPeriod
     * 
     * Optional Element.
     */
    private DateTimePeriodDetails frToDt;
                        
    
    

    /**
     * InterestCalculationPeriod
     * 
     * Optional Element.
     */
    public DateTimePeriodDetails getFrToDt() {
        return frToDt;
    }
    
    

    /**
     * InterestCalculationPeriod
     * 
     * Optional Element.
     */
    public void setFrToDt(DateTimePeriodDetails frToDt) {
        this.frToDt = frToDt;
    }



    /**
     * Provides a reason for an interest amount.
     */
    private Max35Text rsn;
                        
    
    

    /**
     * Provides a reason for an interest amount.
     */
    public Max35Text getRsn() {
        return rsn;
    }
    
    

    /**
     * Provides a reason for an interest amount.
     */
    public void setRsn(Max35Text rsn) {
        this.rsn = rsn;
    }


    

    /**
     * Takes amt and cdtDbtInd, the two fields without setters and the first two indices.
     */
    public TransactionInterest2(ActiveOrHistoricCurrencyAndAmount amt, CreditDebitCode cdtDbtInd) {
        this.amt = amt;
        this.cdtDbtInd = cdtDbtInd;
    }

    public TransactionInterest2() {
    }
    
          
    /**
     * The indices follow printValue's write order, where Rate sits between Tp and FrToDt. Keep
     * both in step when an element is added or moved.
     */
    private final static int ELEMENT_AMT = 0;
    private final static int ELEMENT_CDTDBTIND = 1;
    private final static int ELEMENT_TP = 2;
    private final static int ELEMENT_RATE = 3;
    private final static int ELEMENT_FRTODT = 4;
    private final static int ELEMENT_RSN = 5;
    
    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
       
        if (parser.isParentUri(parentUri)) {
            
            if ("Amt".equals(localName) && parser.allowChild(ELEMENT_AMT)) {
                amt = new ActiveOrHistoricCurrencyAndAmount();                
                return amt;
            }
            if ("CdtDbtInd".equals(localName) && parser.allowChild(ELEMENT_CDTDBTIND)) {
                cdtDbtInd = new CreditDebitCode();                
                return cdtDbtInd;
            }
            if ("Tp".equals(localName) && parser.allowChild(ELEMENT_TP)) {
                tp = new InterestType1Choice();                
                return tp;
            }
            // Rate, FrToDt and Rsn pass 1 first, the value of ELEMENT_CDTDBTIND, while Amt,
            // CdtDbtInd and Tp use the single-argument form.
            if ("Rate".equals(localName) && parser.allowOrIsChild(1, ELEMENT_RATE)) {
                Rate3 item = new Rate3();
                // Rate repeats: each occurrence appends a new item to rates instead of replacing a
                // field.
                rates.add(item);
                return item;
            }
            if ("FrToDt".equals(localName) && parser.allowChild(1, ELEMENT_FRTODT)) {
                frToDt = new DateTimePeriodDetails();                
                return frToDt;
            }
            if ("Rsn".equals(localName) && parser.allowChild(1, ELEMENT_RSN)) {
                rsn = new Max35Text();                
                return rsn;
            }
                     
        }
        
        return null;
    }
    
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Passes 1, the index of CdtDbtInd, the second of the two constructor arguments.
        parser.checkLastMandatory(ELEMENT_CDTDBTIND);
    }
    @Override
    protected void printValue(XmlWriter writer) {
        
            
        writer.writeNamespacedElement(null, "Amt", amt);
        
            
        writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
        
            
        writer.writeNamespacedElement(null, "Tp", tp);
        
        
        writer.writeElements(null, "Rate", rates);
            
        writer.writeNamespacedElement(null, "FrToDt", frToDt);
        
            
        writer.writeNamespacedElement(null, "Rsn", rsn);
        
            
    }
}
