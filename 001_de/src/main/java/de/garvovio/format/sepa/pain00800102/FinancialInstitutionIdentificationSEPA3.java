package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * MessageComElement_ISO_20022_PAIN0080102XSD_FinancialInstitutionIdentificationSEPA3
 *
 */
public class FinancialInstitutionIdentificationSEPA3 extends BaseElement {
    
    /**
     * ChoiceElement.
     * 
     */
    public static class FinancialInstitutionIdentificationSEPA3_C1 extends SingleElement {
    
        /**
         * Serial Id
         */
        private static final long serialVersionUID = 1L;

        /**
         * Constructor
         *
         * @param elementName -
         * @param value -
         */
        protected FinancialInstitutionIdentificationSEPA3_C1 (String elementName,
                     BaseElement value) {
            // The element name picks the alternative: fromBIC and fromOthr pass "BIC" or "Othr",
            // the same names that matches and createChild use.
            super(elementName, value);
        }
        
        /**
         * Get Value choice BIC
         * 
         * @return value
         */
        public BICIdentifier getBIC() {
            return get(BICIdentifier.class, "BIC");
        }
    
        /**
         * Create choice from BIC
         * 
         * @param bIC
         * @return choice
         */
        public static FinancialInstitutionIdentificationSEPA3_C1 fromBIC(BICIdentifier bIC) {
            return new FinancialInstitutionIdentificationSEPA3_C1("BIC", bIC);
        }
        
        /**
         * Get Value choice Othr
         * 
         * @return value
         */
        public OthrIdentification getOthr() {
            return get(OthrIdentification.class, "Othr");
        }
    
        /**
         * Create choice from Othr
         * 
         * @param othr
         * @return choice
         */
        public static FinancialInstitutionIdentificationSEPA3_C1 fromOthr(OthrIdentification othr) {
            return new FinancialInstitutionIdentificationSEPA3_C1("Othr", othr);
        }
    
        /** 
         * Default constructor.
         */
        public FinancialInstitutionIdentificationSEPA3_C1 () {
            super();
        }
    
        /**
         * Check if one startElement matches.
         * 
         * @param namespaceURI -
         * @param localName -
         * @return true if ok.
         */
        static boolean matches(ElementParser parser, String namespaceURI, String localName) {
            // Same namespace rule as createChild: a start tag from another namespace never opens
            // this choice.
            if(!parser.isParentUri(namespaceURI)) {
                return false;
            }
            // first
            if ("BIC".equals(localName)) {
                return true;
            }
            // second
            if ("Othr".equals(localName)) {
                return true;
            }
            
            // Any other name belongs to neither alternative, so the outer class creates no choice
            // for it.
            return false;
        }
    
        /**
         * Return true if this ChoiceElement is a sub sequence
         * 
         * @return true if first element is not allready nested in subsequence
         * @see SingleElement#isSubSequence()
         */
        @Override
        protected boolean isSubSequence() {
            return true;
        }
    
        /**
         * @throws SAXException
         * @see BaseElement#createChild(ElementParser, String, String, String)
         */
        @Override
        protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String raw) throws SAXException {
            if (!parser.isParentUri(namespaceURI)) {
                return null;
            }
            BaseElement element = null;
            // first
            if ("BIC".equals(localName) && parser.allowChild(0)) {
                // Both alternatives check position 0, since the choice holds one value whichever
                // name arrives.
                element = setElement(localName, new BICIdentifier());
            }
    
    
            // second
            if ("Othr".equals(localName) && parser.allowChild(0)) {
                element = setElement(localName, new OthrIdentification());
            }
    
            return element;
        }
    
        /**
        * @see BaseElement#endElement(ElementParser)
        */
        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }
    }

    /**
     * Serial Id
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Choice 1.
     * 
     */
    private FinancialInstitutionIdentificationSEPA3_C1 choice1; 


    /**
     * Get Choice 1.
     * 
     * @return value1
     */
    public FinancialInstitutionIdentificationSEPA3_C1 getChoice1() {
        return choice1;
    }


    /**
     * Constructor
     *
     * @param choice1- value1
     */
    public FinancialInstitutionIdentificationSEPA3(
             FinancialInstitutionIdentificationSEPA3_C1 choice1) {
        this.choice1 = choice1; 
    }


    /** 
     * Default constructor.
     */
    public FinancialInstitutionIdentificationSEPA3() {
        super();
    }

    /**
     * @throws SAXException
     * @see BaseElement#createChild(ElementParser, String, String, String)
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName,
                String rawname) throws SAXException {
        // The choice object is created from this name test alone, so matches and the choice's
        // createChild must list the same names. Adding an alternative means changing both.
        if (FinancialInstitutionIdentificationSEPA3_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
            return choice1 = new FinancialInstitutionIdentificationSEPA3_C1();
        }
        return null;
    }

    /**
     * @throws SAXException
     * @see BaseElement#endElement(ElementParser)
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The choice at position 0 is required.
        parser.checkLastMandatory(0);
    }

    /**
     * @see BaseElement#printValue(XmlWriter)
     */
    @Override
    protected void printValue(XmlWriter writer) {

        // No element name is written for the choice itself; printing goes straight to choice1. The
        // default constructor leaves choice1 null, so it must be set first or this call throws
        // NullPointerException.
        choice1.printValue(writer);
    }
}
