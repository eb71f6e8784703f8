/*
 * Models an organisation identification that holds one of two alternatives: a BICOrBEI identifier
 * or an Othr element. The alternative sits inside a SingleElement subclass held by the outer
 * element. While parsing, the outer createChild only tests the tag name with matches and creates
 * an empty C1; C1, flagged as a sub-sequence, then builds the real child for that same tag and
 * records it under its name with setElement. For building in code, the static from factories pair
 * an element with its tag name, and printValue delegates to the held C1, which writes no tag of
 * its own.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSEPAChoice extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Holds the chosen alternative together with the tag name it was created under, so getBICOrBEI
     * and getOthr look it up by both type and name.
     */
    public static class OrganisationIdentificationSEPAChoice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;
        protected OrganisationIdentificationSEPAChoice_C1(String localName, BaseElement element) {
            super(localName, element);
        }
        public AnyBICIdentifier getBICOrBEI() {

            return get(AnyBICIdentifier.class, "BICOrBEI");
        }
        /**
         * The name passed here becomes the tag under which the element is held and later written.
         */
        public static OrganisationIdentificationSEPAChoice_C1 fromBICOrBEI(AnyBICIdentifier element) {
            return new OrganisationIdentificationSEPAChoice_C1("BICOrBEI", element);
        }
        public GenericOrganisationIdentification1 getOthr() {

            return get(GenericOrganisationIdentification1.class, "Othr");
        }
        public static OrganisationIdentificationSEPAChoice_C1 fromOthr(GenericOrganisationIdentification1 element) {
            return new OrganisationIdentificationSEPAChoice_C1("Othr", element);
        }
        public OrganisationIdentificationSEPAChoice_C1() {}
        /**
         * Checks only the namespace and tag name, without consulting allowChild, so the outer
         * element can decide whether to open C1 before any child object exists.
         */
        static boolean matches(ElementParser parser, String uri, String localName) {
            if (parser.isParentUri(uri)) {
                if ("BICOrBEI".equals(localName)) {
                    return true;
                }
                if ("Othr".equals(localName)) {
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
                // Both alternatives are offered at position 0, the single slot of this choice.
                if ("BICOrBEI".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new AnyBICIdentifier());
                }
                if ("Othr".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new GenericOrganisationIdentification1());
                }
            }

            return null;
        }
        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }
    }

    private OrganisationIdentificationSEPAChoice_C1 choice1;

    public OrganisationIdentificationSEPAChoice_C1 getChoice1() {
        return choice1;
    }

    public OrganisationIdentificationSEPAChoice(
        OrganisationIdentificationSEPAChoice_C1 choice1
    ) {
        this.choice1 = choice1;
    }

    public OrganisationIdentificationSEPAChoice() {}

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName,
        String qName) throws SAXException {

        // The name test and the slot test must both pass; any other tag returns null, and choice1
        // stays as it was.
        if (OrganisationIdentificationSEPAChoice_C1.matches(parser, uri, localName) &&
                parser.allowChild(0)) {

            return choice1 = new OrganisationIdentificationSEPAChoice_C1();
        }

        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Position 0, the C1 slot, is the last required child, so one of the two alternatives is
        // expected.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // choice1 must be set, either by parsing or by the one-argument constructor; the empty
        // constructor leaves it null.
        choice1.printValue(writer);
    }
}
