package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Wraps a choice of exactly one of Cd or Prtry, held in choice1.
 */
public class ServiceLevel8Choice extends BaseElement {
    
    private static final long serialVersionUID = 1L;
    
    
    /**
     * Holds whichever alternative was chosen, under its element name. The fromCd and fromPrtry
     * factories build one for writing.
     */
    public static class ServiceLevel8Choice_C1 extends SingleElement {
        
        private static final long serialVersionUID = 1L;
        
        
        /**
         * This method returns the Cd element.<br>
         * This is part of a choice - only one of getCd or getPrtry elements may be used.<br>
         */
        public ExternalServiceLevel1Code getCd() {
            return get(ExternalServiceLevel1Code.class, "Cd");
        }
        
        /**
         * This method returns a ServiceLevel8Choice_C1 object with the choice set to Cd.<br>
         * This is part of a choice - only one of getCd or getPrtry elements may be used.<br>
         */
        public static ServiceLevel8Choice_C1 fromCd(ExternalServiceLevel1Code Cd) {
            return new ServiceLevel8Choice_C1("Cd", Cd);
        }
        
        
        /**
         * This method returns the Prtry element.<br>
         * This is part of a choice - only one of getCd or getPrtry elements may be used.<br>
         */
        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }
        
        /**
         * This method returns a ServiceLevel8Choice_C1 object with the choice set to Prtry.<br>
         * This is part of a choice - only one of getCd or getPrtry elements may be used.<br>
         */
        public static ServiceLevel8Choice_C1 fromPrtry(Max35Text Prtry) {
            return new ServiceLevel8Choice_C1("Prtry", Prtry);
        }
        
        
        protected ServiceLevel8Choice_C1(String name, BaseElement element) {
            super(name, element);
        }
        
        public ServiceLevel8Choice_C1() {
            super();
        }
        
        /**
         * Lets the outer element recognise Cd or Prtry by name and namespace before any holder
         * object exists.
         */
        static boolean matches(ElementParser p, String uri, String localName) {
            if (p.isParentUri(uri)) {
                if ("Cd".equals(localName)) {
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
        protected BaseElement createChild(ElementParser p, String uri, String localName,
                String qName) throws SAXException {
            if (p.isParentUri(uri)) {
                // Both alternatives claim slot 0, so accepting one fills the only slot the choice
                // has.
                if ("Cd".equals(localName) && p.allowChild(0)) {
                    return setElement(localName, new ExternalServiceLevel1Code());
                }
                if ("Prtry".equals(localName) && p.allowChild(0)) {
                    return setElement(localName, new Max35Text());
                }
            }
            return null;
        }
        
        @Override
        protected void endElement(ElementParser p) throws SAXException {
            // Mandatory check on slot 0 when the choice closes. This is the one slot both
            // alternatives share.
            p.checkLastMandatory(0);
        }
        
    }
    
    private ServiceLevel8Choice_C1 choice1;
    
    public ServiceLevel8Choice_C1 getChoice1() {
        return this.choice1;
    }
    
    public ServiceLevel8Choice(ServiceLevel8Choice_C1 choice1) {
        super();
        this.choice1 = choice1;
    }
    
    public ServiceLevel8Choice() {
        super();
    }
    
    
    @Override
    protected BaseElement createChild(ElementParser p, String uri, String localName,
            String qName) throws SAXException {
        // The holder is created on the first Cd or Prtry and is stored as choice1.
        if (ServiceLevel8Choice_C1.matches(p, uri, localName) && p.allowChild(0)) {
            return this.choice1 = new ServiceLevel8Choice_C1();
        }
        return null;
    }
    
    @Override
    protected void endElement(ElementParser p) throws SAXException {
        p.checkLastMandatory(0);
    }
    
    @Override
    protected void printValue(XmlWriter p) {
        // choice1 must be set before writing, because a null choice throws NullPointerException.
        // The chosen element is written directly inside this one, with no element written for the
        // holder itself.
        this.choice1.printValue(p);
    }
    
}
