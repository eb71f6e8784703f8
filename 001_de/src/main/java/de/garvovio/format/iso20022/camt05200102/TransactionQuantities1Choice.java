/*
 * Models a choice between a Qty element, itself a FinancialInstrumentQuantityChoice, and a Prtry
 * ProprietaryQuantity1. On parse, the outer createChild checks the name with the wrapper's static
 * matches and claims position 0. It then places a new, empty wrapper in choice1. The wrapper's
 * createChild creates the selected child and stores it with setElement under its local name.
 * printValue writes whatever the wrapper holds.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/** 
 * This is generated based on ISO camt.052.001.02
 * 
 *  
 */
public class TransactionQuantities1Choice extends BaseElement {

    private static final long serialVersionUID = 1L;
    
    public static class TransactionQuantities1Choice_C1 extends SingleElement {
        
        private static final long serialVersionUID = 1L;

        /**
         * Used by fromQty and fromPrtry to pair the element name with its value.
         */
        protected TransactionQuantities1Choice_C1(String name, BaseElement element) {
            super(name, element);
        }

    
        
        public FinancialInstrumentQuantityChoice getQty() {
            return get(FinancialInstrumentQuantityChoice.class, "Qty");
        }

        public static TransactionQuantities1Choice_C1 fromQty(FinancialInstrumentQuantityChoice value) {
            return new TransactionQuantities1Choice_C1("Qty", value);
        }

                
        
        /**
         * Reads the child stored under the name Prtry via SingleElement.get.
         */
        public ProprietaryQuantity1 getPrtry() {
            return get(ProprietaryQuantity1.class, "Prtry");
        }

        public static TransactionQuantities1Choice_C1 fromPrtry(ProprietaryQuantity1 value) {
            return new TransactionQuantities1Choice_C1("Prtry", value);
        }

                
        
          

        public TransactionQuantities1Choice_C1() {
        }

        /**
         * Returns true for Qty or Prtry only when parser.isParentUri accepts parentUri. For
         * example, Rate gives false, and the outer createChild returns null.
         */
        static boolean matches(ElementParser parser, String parentUri, String localName) {
            if (parser.isParentUri(parentUri)) {
                if ("Qty".equals(localName)) {
                    return true;
                }
                if ("Prtry".equals(localName)) {
                    return true;
                }
            }

            return false;
        }

        @Override
        protected boolean isSubSequence() {
            return true;
        }

        @Override
        protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
            if (parser.isParentUri(parentUri)) {  
                // Both branches call allowChild with ELEMENT_QTY or ELEMENT_PRTRY, and both equal
                // 0, so either alternative takes the same single slot.
                if ("Qty".equals(localName) && parser.allowChild(ELEMENT_QTY)) {
                    return setElement(localName, new FinancialInstrumentQuantityChoice());
                }
                if ("Prtry".equals(localName) && parser.allowChild(ELEMENT_PRTRY)) {
                    return setElement(localName, new ProprietaryQuantity1());
                }
                         
            }
            
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            // Position 0 is the only one used here, so it is what the close-time mandatory check
            // receives.
            parser.checkLastMandatory(0);
        }
    }


    
    private TransactionQuantities1Choice_C1 choice1;

    /**
     * A choice/selection.
     */
    public TransactionQuantities1Choice_C1 getChoice1() {
        return choice1;
    }

    
    
    

    public TransactionQuantities1Choice(TransactionQuantities1Choice_C1 choice1) {
        this.choice1 = choice1;
    }

    public TransactionQuantities1Choice() {
    }
    

          
    private final static int ELEMENT_QTY = 0;
    private final static int ELEMENT_PRTRY = 0;
    
    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
       
        if (TransactionQuantities1Choice_C1.matches(parser, parentUri, localName)) {        
            // The outer element only creates the empty holder; the Qty or Prtry child is made by
            // the holder's own createChild.
            if (parser.allowChild(0)) {
                choice1 = new TransactionQuantities1Choice_C1();
                return choice1;
            }
        }
        return null;
    }
    
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }
    @Override
    protected void printValue(XmlWriter writer) {
        // Needs choice1 to be non-null, set by the constructor or by parsing; otherwise this
        // throws NullPointerException.
        choice1.printValue(writer);
    }
}
