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
public class TransactionDates2 extends BaseElement {

    private static final long serialVersionUID = 1L;
    

    /**
     * Acceptance date and time of the original instruction.
     */
    private ISODateTime accptncDtTm;
                        
    
    

    /**
     * Acceptance date and time of the original instruction.
     */
    public ISODateTime getAccptncDtTm() {
        return accptncDtTm;
    }
    
    

    /**
     * Acceptance date and time of the original instruction.
     */
    public void setAccptncDtTm(ISODateTime accptncDtTm) {
        this.accptncDtTm = accptncDtTm;
    }



    /**
     * Date on which the original trading activity or the original contractual settlement terms take(s) effect.
     */
    private ISODate tradActvtyCtrctlSttlmDt;
                        
    
    

    /**
     * Date on which the original trading activity or the original contractual settlement terms take(s) effect.
     */
    public ISODate getTradActvtyCtrctlSttlmDt() {
        return tradActvtyCtrctlSttlmDt;
    }
    
    

    /**
     * Date on which the original trading activity or the original contractual settlement terms take(s) effect.
     */
    public void setTradActvtyCtrctlSttlmDt(ISODate tradActvtyCtrctlSttlmDt) {
        this.tradActvtyCtrctlSttlmDt = tradActvtyCtrctlSttlmDt;
    }



    /**
     * Date on which the trade started.
     */
    private ISODate tradDt;
                        
    
    

    /**
     * Date on which the trade started.
     */
    public ISODate getTradDt() {
        return tradDt;
    }
    
    

    /**
     * Date on which the trade started.
     */
    public void setTradDt(ISODate tradDt) {
        this.tradDt = tradDt;
    }



    /**
     * Date on which the amount of money ceases to be available to the agent that owes it and when the amount of money becomes available to the agent to which it is due.
     */
    private ISODate intrBkSttlmDt;
                        
    
    

    /**
     * Date on which the amount of money ceases to be available to the agent that owes it and when the amount of money becomes available to the agent to which it is due.
     */
    public ISODate getIntrBkSttlmDt() {
        return intrBkSttlmDt;
    }
    
    

    /**
     * Date on which the amount of money ceases to be available to the agent that owes it and when the amount of money becomes available to the agent to which it is due.
     */
    public void setIntrBkSttlmDt(ISODate intrBkSttlmDt) {
        this.intrBkSttlmDt = intrBkSttlmDt;
    }



    /**
     * Start date of a period e.g. accrual period, interest reset period, interest calculation period.
     */
    private ISODate startDt;
                        
    
    

    /**
     * Start date of a period e.g. accrual period, interest reset period, interest calculation period.
     */
    public ISODate getStartDt() {
        return startDt;
    }
    
    

    /**
     * Start date of a period e.g. accrual period, interest reset period, interest calculation period.
     */
    public void setStartDt(ISODate startDt) {
        this.startDt = startDt;
    }



    /**
     * Last date of a period(Maturity date or closing/termination date).
     */
    private ISODate endDt;
                        
    
    

    /**
     * Last date of a period(Maturity date or closing/termination date).
     */
    public ISODate getEndDt() {
        return endDt;
    }
    
    

    /**
     * Last date of a period(Maturity date or closing/termination date).
     */
    public void setEndDt(ISODate endDt) {
        this.endDt = endDt;
    }



    /**
     * Date and time when normally a trade originated in a trading place.
     */
    private ISODateTime txDtTm;
                        
    
    

    /**
     * Date and time when normally a trade originated in a trading place.
     */
    public ISODateTime getTxDtTm() {
        return txDtTm;
    }
    
    

    /**
     * Date and time when normally a trade originated in a trading place.
     */
    public void setTxDtTm(ISODateTime txDtTm) {
        this.txDtTm = txDtTm;
    }



    /**
     * Set of elements to provide information on a proprietary date type (for example, account opening date, interest payment date, booking date, value date) linked to the transaction.
     */
    private java.util.List<ProprietaryDate2> prtrys = new java.util.ArrayList<ProprietaryDate2>(0);
                        
    
    

    /**
     * Set of elements to provide information on a proprietary date type (for example, account opening date, interest payment date, booking date, value date) linked to the transaction.
     */
    
    public java.util.List<ProprietaryDate2> getPrtrys() {
        // Returns the list itself, not a copy, and there is no setter, so callers add entries
        // here. The list starts empty and is never reassigned, so it is never null.
        return prtrys;
    }
    
    

    
       
          
    /**
     * The eight indices follow printValue's write order. Keep both in step when an element is
     * added or moved.
     */
    private final static int ELEMENT_ACCPTNCDTTM = 0;
    private final static int ELEMENT_TRADACTVTYCTRCTLSTTLMDT = 1;
    private final static int ELEMENT_TRADDT = 2;
    private final static int ELEMENT_INTRBKSTTLMDT = 3;
    private final static int ELEMENT_STARTDT = 4;
    private final static int ELEMENT_ENDDT = 5;
    private final static int ELEMENT_TXDTTM = 6;
    /**
     * This is 7 here. The equally named private constant in the choice classes is 0 and is
     * unrelated.
     */
    private final static int ELEMENT_PRTRY = 7;
    
    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
       
        if (parser.isParentUri(parentUri)) {
            
            // AccptncDtTm and TxDtTm are ISODateTime, while the five fields in between are
            // ISODate. Keep the element name paired with the right type.
            if ("AccptncDtTm".equals(localName) && parser.allowChild(ELEMENT_ACCPTNCDTTM)) {
                accptncDtTm = new ISODateTime();                
                return accptncDtTm;
            }
            // Only AccptncDtTm uses the single-argument allowChild; every later element passes -1
            // first.
            if ("TradActvtyCtrctlSttlmDt".equals(localName) && parser.allowChild(-1, ELEMENT_TRADACTVTYCTRCTLSTTLMDT)) {
                tradActvtyCtrctlSttlmDt = new ISODate();                
                return tradActvtyCtrctlSttlmDt;
            }
            if ("TradDt".equals(localName) && parser.allowChild(-1, ELEMENT_TRADDT)) {
                tradDt = new ISODate();                
                return tradDt;
            }
            if ("IntrBkSttlmDt".equals(localName) && parser.allowChild(-1, ELEMENT_INTRBKSTTLMDT)) {
                intrBkSttlmDt = new ISODate();                
                return intrBkSttlmDt;
            }
            if ("StartDt".equals(localName) && parser.allowChild(-1, ELEMENT_STARTDT)) {
                startDt = new ISODate();                
                return startDt;
            }
            if ("EndDt".equals(localName) && parser.allowChild(-1, ELEMENT_ENDDT)) {
                endDt = new ISODate();                
                return endDt;
            }
            if ("TxDtTm".equals(localName) && parser.allowChild(-1, ELEMENT_TXDTTM)) {
                txDtTm = new ISODateTime();                
                return txDtTm;
            }
            // Prtry is the only repeated element here: each occurrence appends a new item to
            // prtrys instead of replacing a field.
            if ("Prtry".equals(localName) && parser.allowOrIsChild(-1, ELEMENT_PRTRY)) {
                ProprietaryDate2 item = new ProprietaryDate2();
                prtrys.add(item);
                return item;
            }
                     
        }
        
        // Null tells the caller that this type does not take the element: wrong namespace, unknown
        // name, or a position the parser refused.
        return null;
    }
    
    
      @Override
    protected void printValue(XmlWriter writer) {
        
            
        writer.writeNamespacedElement(null, "AccptncDtTm", accptncDtTm);
        
            
        writer.writeNamespacedElement(null, "TradActvtyCtrctlSttlmDt", tradActvtyCtrctlSttlmDt);
        
            
        writer.writeNamespacedElement(null, "TradDt", tradDt);
        
            
        writer.writeNamespacedElement(null, "IntrBkSttlmDt", intrBkSttlmDt);
        
            
        writer.writeNamespacedElement(null, "StartDt", startDt);
        
            
        writer.writeNamespacedElement(null, "EndDt", endDt);
        
            
        writer.writeNamespacedElement(null, "TxDtTm", txDtTm);
        
        
        // Written last, matching index 7.
        writer.writeElements(null, "Prtry", prtrys);
            
    }
}
