package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * ISO 20022 Data Type
 * SchemeName
*/
public class FinancialIdentificationSchemeName1Choice extends BaseElement {

    private static final long serialVersionUID  = 1L;

    /**
     * Holds exactly one of the two alternatives, Cd or Prtry, stored under its tag name.
     */
    public static class FinancialIdentificationSchemeName1Choice_C1 extends SingleElement {

        private static final long serialVersionUID  = 1L;

        // constructor for C1
        protected FinancialIdentificationSchemeName1Choice_C1(String name, BaseElement element) {
            super(name, element);
        }

        /////////////////////////////////////////////////////////////////////////////////////////////
        // getter for Cd
        public ExternalFinancialInstitutionIdentification1Code getCd() {
            return get(ExternalFinancialInstitutionIdentification1Code.class, "Cd");
        }

        // static constructor for Cd
        public static FinancialIdentificationSchemeName1Choice_C1 fromCd(ExternalFinancialInstitutionIdentification1Code elem) {
            // The name passed here must match the tag createChild accepts, so the built element
            // carries the same tag on output.
            return new FinancialIdentificationSchemeName1Choice_C1("Cd", elem);
        }


        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }


        public static FinancialIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text elem) {
            return new FinancialIdentificationSchemeName1Choice_C1("Prtry", elem);
        }

        /////////////////////////////////////////////////////////////////////////////////////////////
        // Constructor used by parser to create instance
        public FinancialIdentificationSchemeName1Choice_C1() {
            super();
        }

        ////////////////////////////////////////////////////////////////////////////////////////////
        // static helper methods / these are used by the surrounding element in createChild
        static boolean matches(ElementParser parser, String uri, String localName) {
            // Lets the outer element test a start tag before creating this holder; only Cd or
            // Prtry in the parent namespace match, anything else returns false.
            if (parser.isParentUri(uri)) {
                if ("Cd".equals(localName)) {
                    return true;
                }
                else if ("Prtry".equals(localName)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected boolean isSubSequence() {
            return true;
        }

        ////////////////////////////////////////////////////////////////////////////////////////////
        // methods used by parser
        // start child elements, method returns an element if startet element was found
        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {

            if (parser.isParentUri(uri)) {
                // Cd and Prtry both use child index 0, so they compete for the same single
                // position.
                if ("Cd".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new ExternalFinancialInstitutionIdentification1Code());
                }
                else if ("Prtry".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new Max35Text());
                }
            }
            return null;
        }

        /////////////////////////////////////////////////////////////////////////////////////////////
        // end element, will called after all child elements are ended
        @Override
        protected void endElement(ElementParser parser) throws SAXException {

            // Checks index 0 once all children have ended, so an empty choice is reported here.
            parser.checkLastMandatory(0);
        }
    }


    /////////////////////////////////////////////////////////////////////////////////////////////
    // getter for choice
    public FinancialIdentificationSchemeName1Choice_C1 getChoice1() {
        return choice1;
    }

    /**
     * Stays null after the no-argument constructor until parsing starts a Cd or Prtry child.
     */
    private FinancialIdentificationSchemeName1Choice_C1 choice1;


    /////////////////////////////////////////////////////////////////////////////////////////////
    // Constructor to create instance ready for marshalling
    public FinancialIdentificationSchemeName1Choice(FinancialIdentificationSchemeName1Choice_C1 elem) {
        this.choice1 = elem;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    // Constructor used by parser to create instance
    public FinancialIdentificationSchemeName1Choice() {
        super();
    }


    ////////////////////////////////////////////////////////////////////////////////////////////
    // methods used by parser
    // start child elements, method returns an element if startet element was found
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {

        // choice

        if (FinancialIdentificationSchemeName1Choice_C1.matches(parser, uri, localName)) {
            // choice1 is only assigned when index 0 is allowed; otherwise null is returned.
            if (parser.allowChild(0)) {
                this.choice1 = new FinancialIdentificationSchemeName1Choice_C1();
                return this.choice1;
            }
        }

        return null;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    // end element, will called after all child elements are ended
    @Override
    protected void endElement(ElementParser parser) throws SAXException {

        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // choice1 must be set by the marshalling constructor or by parsing before this is called.
        choice1.printValue(writer);

    }
}
