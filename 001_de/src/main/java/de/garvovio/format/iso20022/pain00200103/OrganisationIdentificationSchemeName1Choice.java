/*
 * Maps an XML element holding one of two children, Cd or Prtry, to Java objects for both reading
 * and writing. When the parser meets either child name, the outer class creates a nested holder,
 * which stores whichever child arrives under its local name through setElement. The typed getters
 * read it back by that same name. Writing hands off to the holder, so choice1 must be set before
 * printing.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Name of the identification scheme.
 */
public class OrganisationIdentificationSchemeName1Choice extends BaseElement {


    /**
     * Holds the chosen branch: Cd and Prtry share this one holder and are told apart only by the
     * element name stored with the value.
     */
    public static class OrganisationIdentificationSchemeName1Choice_C1 extends SingleElement {

        private static final long serialVersionUID = 1L;

        public ExternalOrganisationIdentification1Code getCd() {
            return super.get(ExternalOrganisationIdentification1Code.class, "Cd");
        }

        /**
         * The factories pass the exact tag name, so getCd or getPrtry on the result finds the
         * element under the same key it was stored with.
         */
        public static OrganisationIdentificationSchemeName1Choice_C1 fromCd(ExternalOrganisationIdentification1Code element) {
            return new OrganisationIdentificationSchemeName1Choice_C1("Cd", element);
        }

        public Max35Text getPrtry() {
            return super.get(Max35Text.class, "Prtry");
        }

        public static OrganisationIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text element) {
            return new OrganisationIdentificationSchemeName1Choice_C1("Prtry", element);
        }


        protected OrganisationIdentificationSchemeName1Choice_C1(String name, BaseElement ele) {
            super(name, ele);
        }

        /** Creates a new empty instance. */
        public OrganisationIdentificationSchemeName1Choice_C1() {}

        /**
         * Lets the outer class test a start tag before creating a holder; it is true for Cd or
         * Prtry in the parent's namespace and false for any other name or namespace.
         */
        static boolean matches(ElementParser parser, String uri, String localName) {
            if (parser.isParentUri(uri)) {
                if ("Cd".equals(localName)) {
                    return true;
                } else if ("Prtry".equals(localName)) {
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
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
                throws SAXException {
            if (parser.isParentUri(uri)) {
                // Both branches ask allowChild for slot 0 because they fill the same single slot
                // of the choice.
                if ("Cd".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new ExternalOrganisationIdentification1Code());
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

    private static final long serialVersionUID = 1L;

    private OrganisationIdentificationSchemeName1Choice_C1 choice1;

    /**
     * Gets the value of the choice1 property.
     * @return the value
     */
    public OrganisationIdentificationSchemeName1Choice_C1 getChoice1() {
        return this.choice1;
    }

    /**
     * Creates a new OrganisationIdentificationSchemeName1Choice with the specified values.
     * @param choice1 the choice1 value to set
     */
    public OrganisationIdentificationSchemeName1Choice(
            OrganisationIdentificationSchemeName1Choice_C1 choice1
            ) {
        this.choice1 = choice1;
    }

    /**
     * Creates a new empty OrganisationIdentificationSchemeName1Choice.
     */
    public OrganisationIdentificationSchemeName1Choice() {}

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // The name test is delegated to matches, so a new branch must be added both there and in
        // the holder's createChild or it will never be parsed.
        if (OrganisationIdentificationSchemeName1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
            return this.choice1 = new OrganisationIdentificationSchemeName1Choice_C1();
        } else {

            return null;
        }
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // No element wrapper is written here; the holder's own printValue emits the chosen child
        // directly.
        this.choice1.printValue(writer);
    }


}
