/*
 * Models the scheme name of an organisation identification as one of two alternatives: a Cd code
 * or a proprietary Prtry text of 1 to 35 characters. The alternative is held in a SingleElement
 * subclass. While parsing, the outer createChild uses matches to test only the tag name and
 * creates an empty C1. C1, flagged as a sub-sequence, then builds the real child for that same tag
 * and stores it with setElement under the tag name. The static from factories do the same pairing
 * when building in code, and printValue delegates to C1, which writes no wrapper tag of its own.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSchemeName1Choice extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Keeps exactly one child together with its tag name; getCd and getPrtry look it up by type
     * and by that name.
     */
    public static class OrganisationIdentificationSchemeName1Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;
        protected OrganisationIdentificationSchemeName1Choice_C1(String localName,
            BaseElement element) {

            super(localName, element);
        }
        public ExternalOrganisationIdentification1Code getCd() {

            return get(ExternalOrganisationIdentification1Code.class, "Cd");
        }
        /**
         * The name given here is the tag under which the code is held and later written.
         */
        public static OrganisationIdentificationSchemeName1Choice_C1 fromCd(ExternalOrganisationIdentification1Code element) {
            return new OrganisationIdentificationSchemeName1Choice_C1("Cd", element);
        }
        public Max35Text getPrtry() {

            return get(Max35Text.class, "Prtry");
        }
        public static OrganisationIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text element) {
            return new OrganisationIdentificationSchemeName1Choice_C1("Prtry", element);
        }
        public OrganisationIdentificationSchemeName1Choice_C1() {}
        /**
         * Tests only the namespace and the name, not the position, so that the outer element can
         * open C1 before the child itself is created.
         */
        static boolean matches(ElementParser parser, String uri, String localName) {
            if (parser.isParentUri(uri)) {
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
        protected BaseElement createChild(ElementParser parser, String uri, String localName,
            String qName) throws SAXException {

            if (parser.isParentUri(uri)) {
                // Cd and Prtry share position 0, the only slot of this choice; a Prtry child is a
                // Max35Text, so its own length check applies when it ends.
                if ("Cd".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new ExternalOrganisationIdentification1Code());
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

    private OrganisationIdentificationSchemeName1Choice_C1 choice1;

    public OrganisationIdentificationSchemeName1Choice_C1 getChoice1() {
        return choice1;
    }

    public OrganisationIdentificationSchemeName1Choice(
        OrganisationIdentificationSchemeName1Choice_C1 choice1
    ) {
        this.choice1 = choice1;
    }

    public OrganisationIdentificationSchemeName1Choice() {}

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName,
        String qName) throws SAXException {

        // Both matches and allowChild(0) must pass; any other tag returns null and leaves choice1
        // untouched.
        if (OrganisationIdentificationSchemeName1Choice_C1.matches(parser, uri, localName) &&
                parser.allowChild(0)) {

            return choice1 = new OrganisationIdentificationSchemeName1Choice_C1();
        }

        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Position 0, the C1 slot, is the last required child.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // choice1 must be set, by parsing or by the one-argument constructor, before printing; the
        // empty constructor leaves it null.
        choice1.printValue(writer);
    }
}
