/*
 * Models a choice between a code element "Cd" and a text element "Prtry", with the chosen value
 * kept in one wrapper object. The inner wrapper stores whichever alternative it holds under that
 * element's name, and the outer element keeps a single wrapper in choice1. When parsing, the outer
 * createChild tests the incoming name with the wrapper's static matches and returns a new empty
 * wrapper; the wrapper's own createChild then builds the concrete value. When writing, the outer
 * printValue hands all output to the wrapper.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialIdentificationSchemeName1Choice extends BaseElement{
    private static final long serialVersionUID = 1L;

    /**
     * Holds exactly one alternative: fromCd and fromPrtry build a wrapper that is already filled,
     * and the no-argument constructor builds an empty one for the parser to fill.
     */
    public static class FinancialIdentificationSchemeName1Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;

        protected FinancialIdentificationSchemeName1Choice_C1(String elementName, BaseElement value) {
            super(elementName, value);
        }
        public ExternalFinancialInstitutionIdentification1Code getCd(){
            return get(ExternalFinancialInstitutionIdentification1Code.class, "Cd");
        }
        public static FinancialIdentificationSchemeName1Choice_C1 fromCd(ExternalFinancialInstitutionIdentification1Code cd){
            return new FinancialIdentificationSchemeName1Choice_C1("Cd", cd);
        }
        public Max35Text getPrtry(){
            return get(Max35Text.class, "Prtry");
        }
        public static FinancialIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text Prtry){
            return new FinancialIdentificationSchemeName1Choice_C1("Prtry", Prtry);
        }
        public FinancialIdentificationSchemeName1Choice_C1(){
            super();
        }
    
    	/**
    	 * Accepts only "Cd" or "Prtry" in the parent's namespace. Any other name, or the right
    	 * name in another namespace, gives false, so the outer element creates no wrapper for it.
    	 */
    	static boolean matches(ElementParser parser, String nsUri, String localName) {
            if(parser.isParentUri(nsUri)) {
                if ("Cd".equals(localName)) return true;
                if ("Prtry".equals(localName)) return true;
            }
            return false;
        }
        protected boolean isSubSequence() {
            return true;
        }
        /**
         * Both alternatives are offered to allowChild at index 0 because they share a single
         * position. setElement records the local name with the new value, and that value is
         * returned to be filled.
         */
        protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
            if(parser.isParentUri(nsUri)) {
                if ("Cd".equals(localName)) {
                    if(parser.allowChild(0)) return setElement(localName, new ExternalFinancialInstitutionIdentification1Code());
                }if ("Prtry".equals(localName)) {
                    if(parser.allowChild(0)) return setElement(localName, new Max35Text());
                }
            }
            return null;
        }
        protected void endElement(ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }
    }

    private FinancialIdentificationSchemeName1Choice_C1 choice1;
    public FinancialIdentificationSchemeName1Choice_C1 getChoice1(){
        return choice1;
    }
    public FinancialIdentificationSchemeName1Choice(FinancialIdentificationSchemeName1Choice_C1 choice1){
        this.choice1=choice1;
    }
    public FinancialIdentificationSchemeName1Choice(){
        super();
    }

    /**
     * The new wrapper is stored in choice1 and returned in the same expression. A name that fails
     * matches, or that allowChild refuses, yields null.
     */
    protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
        if(FinancialIdentificationSchemeName1Choice_C1.matches(parser, nsUri, localName)) {
            if(parser.allowChild(0)) return choice1 = new FinancialIdentificationSchemeName1Choice_C1();
        }
        return null;
    }
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }
    protected void printValue(XmlWriter writer){
        choice1.printValue(writer);
    }
}
