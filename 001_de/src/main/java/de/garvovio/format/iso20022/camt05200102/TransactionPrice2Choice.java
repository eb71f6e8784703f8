/*
 * Represents a choice between a single DealPric amount and a list of Prtry prices. The outer
 * createChild uses the wrapper's matches to recognise either name and claims the only position
 * with allowChild(0). It then keeps a new, empty wrapper in choice1. That wrapper's createChild
 * attaches either an ActiveOrHistoricCurrencyAndAmount or an ElementList of ProprietaryPrice2
 * through setElement. printValue passes all writing to the wrapper.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.ElementList;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/** 
 * This is generated based on ISO camt.052.001.02
 * 
 *  
 */
public class TransactionPrice2Choice extends BaseElement {

    private static final long serialVersionUID = 1L;
    
    public static class TransactionPrice2Choice_C1 extends SingleElement {
        
        private static final long serialVersionUID = 1L;

        protected TransactionPrice2Choice_C1(String name, BaseElement element) {
            super(name, element);
        }

    
        
        public ActiveOrHistoricCurrencyAndAmount getDealPric() {
            return get(ActiveOrHistoricCurrencyAndAmount.class, "DealPric");
        }

        public static TransactionPrice2Choice_C1 fromDealPric(ActiveOrHistoricCurrencyAndAmount value) {
            return new TransactionPrice2Choice_C1("DealPric", value);
        }

                
        
        /**
         * The Prtry alternative is stored as one ElementList under the name Prtry, so the getter
         * looks up the whole list, not a single item.
         */
        public ElementList<ProprietaryPrice2> getPrtrys() {
            return get(ElementList.class, "Prtry");
        }

        /**
         * Wraps a whole list as the Prtry alternative, stored under the singular name Prtry used
         * in the XML.
         */
        public static TransactionPrice2Choice_C1 fromPrtrys(ElementList<ProprietaryPrice2> value) {
            return new TransactionPrice2Choice_C1("Prtry", value);
        }

                
        
          

        public TransactionPrice2Choice_C1() {
        }

        /**
         * Returns true only for DealPric or Prtry under a parent URI the parser accepts. Any other
         * name makes the outer createChild return null.
         */
        static boolean matches(ElementParser parser, String parentUri, String localName) {
            if (parser.isParentUri(parentUri)) {
                if ("DealPric".equals(localName)) {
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
                if ("DealPric".equals(localName) && parser.allowChild(ELEMENT_DEALPRIC)) {
                    return setElement(localName, new ActiveOrHistoricCurrencyAndAmount());
                }
                // Unlike DealPric, this branch goes through allowOrIsChild, as the list fields of
                // the other element classes do. The ElementList receives ProprietaryPrice2.class
                // and the local name Prtry.
                if ("Prtry".equals(localName) && parser.allowOrIsChild(ELEMENT_PRTRY)) {
                    return setElement(localName, new ElementList<ProprietaryPrice2>(ProprietaryPrice2.class, localName));
                }
                         
            }
            
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }
    }


    
    /**
     * Remains null until it is given to the constructor or filled by parsing.
     */
    private TransactionPrice2Choice_C1 choice1;

    /**
     * A choice/selection.
     */
    public TransactionPrice2Choice_C1 getChoice1() {
        return choice1;
    }

    
    
    

    public TransactionPrice2Choice(TransactionPrice2Choice_C1 choice1) {
        this.choice1 = choice1;
    }

    public TransactionPrice2Choice() {
    }
    

          
    /**
     * Both alternatives share index 0, the single position of this choice.
     */
    private final static int ELEMENT_DEALPRIC = 0;
    private final static int ELEMENT_PRTRY = 0;
    
    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
       
        if (TransactionPrice2Choice_C1.matches(parser, parentUri, localName)) {        
            // The wrapper starts empty; its own createChild then creates the DealPric element or
            // the Prtry list.
            if (parser.allowChild(0)) {
                choice1 = new TransactionPrice2Choice_C1();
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
        // choice1 must be set, by the constructor or by parsing, before printing; otherwise this
        // throws NullPointerException.
        choice1.printValue(writer);
    }
}
