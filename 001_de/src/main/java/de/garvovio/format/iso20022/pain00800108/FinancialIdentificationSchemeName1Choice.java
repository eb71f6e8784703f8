/*
 * Holds one of two alternative children, Cd or Prtry, naming a financial identification scheme,
 * both when XML is parsed and when it is written back. During parsing, the outer element's
 * createChild asks the nested wrapper's static matches method whether an incoming local name is
 * one of the alternatives. If it is, the outer element creates the wrapper and keeps it in
 * choice1, and the wrapper's own createChild builds the concrete child and records it under its
 * name with setElement. Code building a message instead picks an alternative with fromCd or
 * fromPrtry and passes the wrapper to the constructor.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialIdentificationSchemeName1Choice extends BaseElement {

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Keeps the chosen alternative together with its element name; getCd and getPrtry look the
     * value up by the same name strings that fromCd, fromPrtry and createChild store it under.
     */
    public static class FinancialIdentificationSchemeName1Choice_C1 extends SingleElement {

        /**
         * Serial Version UID
         */
        private static final long serialVersionUID = 1L;
        
        protected FinancialIdentificationSchemeName1Choice_C1(String element, BaseElement value) {
            super(element, value);
        }

        public ExternalFinancialInstitutionIdentification1Code getCd() {
            return get(ExternalFinancialInstitutionIdentification1Code.class, "Cd");
        }

        public static FinancialIdentificationSchemeName1Choice_C1 fromCd(ExternalFinancialInstitutionIdentification1Code value) {
            return new FinancialIdentificationSchemeName1Choice_C1("Cd", value);
        }

        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }

        public static FinancialIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text value) {
            return new FinancialIdentificationSchemeName1Choice_C1("Prtry", value);
        }

        public FinancialIdentificationSchemeName1Choice_C1() {
        }
        
        /**
         * Gives true only for Cd or Prtry in the parent's namespace, the same pair createChild
         * recognises, so the outer element never creates a wrapper that cannot take the child;
         * Prtry in another namespace gives false.
         */
        static boolean matches(ElementParser parser, String ns, String localName) {
            if(parser.isParentUri(ns)) {
                if ("Cd".equals(localName)) {
                    return true;
                } else             if ("Prtry".equals(localName)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected boolean isSubSequence() {
            return true;
        }

        /**
         * Both branches pass 0 to allowChild because the two alternatives compete for a single
         * position; the accepted child is stored under its own local name and returned, while any
         * other name or namespace yields null.
         */
        protected BaseElement createChild(ElementParser parser, String ns, String localName, String uri) throws SAXException {
            if(parser.isParentUri(ns)) {
                if ("Cd".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new ExternalFinancialInstitutionIdentification1Code());
                } else             if ("Prtry".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new Max35Text());
                }
            }
            return null;
        }        
        
        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            // Passes the same index 0 that both alternatives use in allowChild.
            parser.checkLastMandatory(0);
        }
    }

    /**
     * Stays null until the one-argument constructor sets it or createChild assigns it during
     * parsing.
     */
    private FinancialIdentificationSchemeName1Choice_C1 choice1;

    public FinancialIdentificationSchemeName1Choice_C1 getChoice1() {
        return choice1;
    }

    public FinancialIdentificationSchemeName1Choice(FinancialIdentificationSchemeName1Choice_C1 value) {
        this.choice1 = value;
    }
    
    
    public FinancialIdentificationSchemeName1Choice() {}

    /**
     * The name test is delegated to matches before position 0 is claimed, and the new wrapper is
     * both stored in choice1 and returned to the parser.
     */
    protected BaseElement createChild(ElementParser parser, String ns, String localName, String uri) throws SAXException {
        if(FinancialIdentificationSchemeName1Choice_C1.matches(parser, ns, localName) && parser.allowChild(0)) {
            return choice1 = new FinancialIdentificationSchemeName1Choice_C1();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
        
    }
    
    /**
     * Writes no element of its own; the output is whatever the chosen wrapper prints.
     */
    protected void printValue(XmlWriter writer) {
        choice1.printValue(writer);
    }

}
