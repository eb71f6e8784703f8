/*
 * Element holding either a coded scheme name (Cd) or a proprietary one (Prtry). When parsing, the
 * outer createChild recognises either tag through C1.matches and creates a C1 holder; the holder's
 * own createChild then builds the typed child and stores it under the tag name with setElement.
 * When writing, printValue hands straight to C1. Built in code, the holder comes from fromCd or
 * fromPrtry and is passed to the one-argument constructor.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Name of the identification scheme, either as a code or in a proprietary form.
 */
public class FinancialIdentificationSchemeName1Choice extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Set either by the one-argument constructor or by createChild during parsing; the no-arg
     * constructor leaves it null until a Cd or Prtry tag is read.
     */
    private FinancialIdentificationSchemeName1Choice_C1 choice1;

    /**
     * Holds exactly one of Cd or Prtry.
     */
    public static class FinancialIdentificationSchemeName1Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;

        /**
         * name is the tag the value is held under. It must be "Cd" or "Prtry" for the getters
         * below to find the value, which is why fromCd and fromPrtry supply it.
         */
        protected FinancialIdentificationSchemeName1Choice_C1(String name, BaseElement value) {
            super(name, value);
        }

        /**
         * Specification of a pre-defined identifier scheme.
         */
        public ExternalFinancialInstitutionIdentification1Code getCd() {
            // Asks SingleElement for the value stored under "Cd", typed as the code class.
            return get(ExternalFinancialInstitutionIdentification1Code.class, "Cd");
        }

        /**
         * Creates a FinancialIdentificationSchemeName1Choice_C1 with Cd
         */
        public static FinancialIdentificationSchemeName1Choice_C1 fromCd(ExternalFinancialInstitutionIdentification1Code value) {
            return new FinancialIdentificationSchemeName1Choice_C1("Cd", value);
        }

        /**
         * Name of the identification scheme, in a proprietary form.
         */
        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }

        /**
         * Creates a FinancialIdentificationSchemeName1Choice_C1 with Prtry
         */
        public static FinancialIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text value) {
            return new FinancialIdentificationSchemeName1Choice_C1("Prtry", value);
        }

        public FinancialIdentificationSchemeName1Choice_C1() {
            super();
        }

        /**
         * Lets the outer createChild decide whether a tag belongs to this choice. It returns true
         * only for Cd or Prtry in the parent's namespace, and false for anything else, including
         * those names in another namespace.
         */
        static boolean matches(ElementParser parser, String parentUri, String localName) {
            if (parser.isParentUri(parentUri)) {
                if ("Cd".equals(localName)) return true;
                if ("Prtry".equals(localName)) return true;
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
                // Both branches pass the same index 0 to allowChild; a tag that is neither name,
                // or that is outside the parent namespace, yields null.
                if ("Cd".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new ExternalFinancialInstitutionIdentification1Code());
                } else if ("Prtry".equals(localName) && parser.allowChild(0)) {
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

    public FinancialIdentificationSchemeName1Choice_C1 getChoice1() {
        return choice1;
    }

    public FinancialIdentificationSchemeName1Choice(FinancialIdentificationSchemeName1Choice_C1 choice1) {
        this.choice1 = choice1;
    }

    public FinancialIdentificationSchemeName1Choice() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
        // The holder is assigned and returned in one step, so the field refers to the very object
        // the parser goes on to fill.
        if (FinancialIdentificationSchemeName1Choice_C1.matches(parser, parentUri, localName) && parser.allowChild(0)) {
            return choice1 = new FinancialIdentificationSchemeName1Choice_C1();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // No wrapper tag is written for C1; its printValue emits the chosen child directly inside
        // this element.
        choice1.printValue(writer);
    }
}
