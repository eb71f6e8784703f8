/*
 * Identifies a party as either an organisation (OrgId) or a private person (PrvtId), holding the
 * choice in a SingleElement subclass. While parsing, the outer createChild tests only the tag name
 * with matches and creates an empty C1. C1, flagged as a sub-sequence, then builds the real child
 * for that same tag and stores it with setElement under the tag name. The static from factories
 * pair an element with its name for building in code, and printValue delegates to C1 without
 * adding a tag.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartySEPAChoice extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Holds one child together with its tag name; getOrgId and getPrvtId look it up by type and by
     * that name.
     */
    public static class PartySEPAChoice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;
        protected PartySEPAChoice_C1(String localName, BaseElement element) {
            super(localName, element);
        }
        public OrganisationIdentificationSEPAChoice getOrgId() {

            return get(OrganisationIdentificationSEPAChoice.class, "OrgId");
        }
        /**
         * The name given here is the tag under which the organisation identification is held and
         * written.
         */
        public static PartySEPAChoice_C1 fromOrgId(OrganisationIdentificationSEPAChoice element) {
            return new PartySEPAChoice_C1("OrgId", element);
        }
        public PersonIdentificationSEPA1Choice getPrvtId() {

            return get(PersonIdentificationSEPA1Choice.class, "PrvtId");
        }
        public static PartySEPAChoice_C1 fromPrvtId(PersonIdentificationSEPA1Choice element) {
            return new PartySEPAChoice_C1("PrvtId", element);
        }
        public PartySEPAChoice_C1() {}
        /**
         * Checks the namespace and tag name only, so the outer element can open C1 before any
         * child object exists.
         */
        static boolean matches(ElementParser parser, String uri, String localName) {
            if (parser.isParentUri(uri)) {
                if ("OrgId".equals(localName)) {
                    return true;
                }
                if ("PrvtId".equals(localName)) {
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
                // OrgId and PrvtId share position 0, the single slot of this choice; OrgId is
                // itself a nested choice with its own C1.
                if ("OrgId".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new OrganisationIdentificationSEPAChoice());
                }
                if ("PrvtId".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new PersonIdentificationSEPA1Choice());
                }
            }

            return null;
        }
        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }
    }

    private PartySEPAChoice_C1 choice1;

    public PartySEPAChoice_C1 getChoice1() {
        return choice1;
    }

    public PartySEPAChoice(
        PartySEPAChoice_C1 choice1
    ) {
        this.choice1 = choice1;
    }

    public PartySEPAChoice() {}

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName,
        String qName) throws SAXException {

        // Both the name test and allowChild(0) must pass; any other tag returns null, and choice1
        // keeps its earlier value.
        if (PartySEPAChoice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
            return choice1 = new PartySEPAChoice_C1();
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
