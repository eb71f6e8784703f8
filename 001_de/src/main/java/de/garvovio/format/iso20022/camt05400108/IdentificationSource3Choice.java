/*
 * Holds a choice between a coded and a proprietary identification source, read from and written
 * back to XML. The outer element keeps one IdentificationSource3Choice_C1 in choice1. For each
 * incoming child tag, the static matches test decides whether the tag belongs to the choice, and
 * only then is an empty C1 created and returned to the parser. The C1 then builds the concrete Cd
 * or Prtry element and stores it under its tag name, which its getters pass to get.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/** Specifies the identification or source of the financial instrument. */
public class IdentificationSource3Choice extends BaseElement {

    private static final long serialVersionUID = 1L;
    
    /**
     * Holds the chosen alternative together with its tag name. Outside the parser, fromCd and
     * fromPrtry are the way to build one, because the two-argument constructor is protected.
     */
    public static class IdentificationSource3Choice_C1 extends SingleElement {

        private static final long serialVersionUID = 1L;

        /** Financial instrument identification coded according to ISO codes. */
        public ExternalFinancialInstrumentIdentificationType1Code getCd() {
	    return get(ExternalFinancialInstrumentIdentificationType1Code.class, "Cd");
        }
        
        public static IdentificationSource3Choice_C1 fromCd(ExternalFinancialInstrumentIdentificationType1Code value) {
            return new IdentificationSource3Choice_C1("Cd", value);
        }

        /** Financial instrument identification coded according to a proprietary scheme. */
        public Max35Text getPrtry() {
	    return get(Max35Text.class, "Prtry");
        }
        
        public static IdentificationSource3Choice_C1 fromPrtry(Max35Text value) {
            return new IdentificationSource3Choice_C1("Prtry", value);
        }


        protected IdentificationSource3Choice_C1(String tagName, BaseElement value) {
            super(tagName, value);
        }

        public IdentificationSource3Choice_C1() {
        }
        
        /**
         * Checks only the namespace and tag name and does not consult allowChild, so the outer
         * createChild can test a tag before it commits to creating a C1.
         */
        static boolean matches(ElementParser parser, String parentUri, String localName) {
            if (parser.isParentUri(parentUri)) {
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
        protected boolean isSubSequence() { return true; }

        @Override
        protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
            if (parser.isParentUri(parentUri)) {
                // Both alternatives pass index 0, the same position, to allowChild. setElement
                // records the tag name, which is the key getCd and getPrtry later hand to get.
                if ("Cd".equals(localName) && parser.allowChild(0)) {
		    return setElement(localName, new ExternalFinancialInstrumentIdentificationType1Code());
                }

                if ("Prtry".equals(localName) && parser.allowChild(0)) {
		    return setElement(localName, new Max35Text());
                }

            }
            return null;
        }
        
        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }

    }

    private IdentificationSource3Choice_C1 choice1;

    public IdentificationSource3Choice_C1 getChoice1() {
        return choice1;
    }

    public IdentificationSource3Choice(IdentificationSource3Choice_C1 choice1) {
        super();
        this.choice1 = choice1;
    }

    public IdentificationSource3Choice() {}

    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
        if (IdentificationSource3Choice_C1.matches(parser, parentUri, localName)  && parser.allowChild(0)) {
	    choice1 = new IdentificationSource3Choice_C1();
	    return choice1;
        }

        return null;
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
	// Delegates to choice1, which carries the chosen tag. An instance made with the no-argument
	// constructor and never parsed has a null choice1, and printing it throws
	// NullPointerException.
	choice1.printValue(writer);
    }
}
