/*
 * Models a choice between an organisation identification OrgId, of type
 * OrganisationIdentificationSEPAChoice, and a private identification PrvtId, of type
 * PersonIdentificationSEPA1Choice. The outer class keeps one nested _C1 holding whichever was
 * chosen. During parsing, the outer createChild uses _C1.matches to recognise either name and
 * returns a fresh _C1, whose own createChild accepts the same two names. In code, fromOrgId or
 * fromPrvtId builds the _C1 given to the outer constructor, and printValue delegates to it.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartySEPAChoice extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Stores one named alternative, through the SingleElement constructor in the factories or
     * through setElement during parsing.
     */
    public static class PartySEPAChoice_C1 extends SingleElement {

        private static final long serialVersionUID = 1L;

        protected PartySEPAChoice_C1(String name, BaseElement val) {
            super(name, val);
        }

        public OrganisationIdentificationSEPAChoice getOrgId() {
            return get(OrganisationIdentificationSEPAChoice.class, "OrgId");
        }

        /**
         * @param _OrgId required.
         */
        public static PartySEPAChoice_C1 fromOrgId(OrganisationIdentificationSEPAChoice _OrgId) {
            // OrgId is the stored element name and also the key that getOrgId reads.
            return (new PartySEPAChoice_C1("OrgId", _OrgId));
        }

        public PersonIdentificationSEPA1Choice getPrvtId() {
            return get(PersonIdentificationSEPA1Choice.class, "PrvtId");
        }

        /**
         * @param _PrvtId required.
         */
        public static PartySEPAChoice_C1 fromPrvtId(PersonIdentificationSEPA1Choice _PrvtId) {
            // PrvtId is the stored element name and also the key that getPrvtId reads.
            return (new PartySEPAChoice_C1("PrvtId", _PrvtId));
        }

        public PartySEPAChoice_C1() {
        }

        /**
         * Lists the same two names as createChild below, and rejects any name outside the parent
         * namespace before comparing.
         */
        static boolean matches(ElementParser parser, String namespaceUri, String localName) {
            if (parser.isParentUri(namespaceUri)) {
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
        protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
            // Null results from a foreign namespace, an unknown name, or a refusal from
            // allowChild. An accepted child is registered by setElement under its local name.
            if (parser.isParentUri(namespaceUri)) {
                if ("OrgId".equals(localName)) {
                    if (parser.allowChild(0)) {
                        return setElement(localName, new OrganisationIdentificationSEPAChoice());
                    }
                }
                if ("PrvtId".equals(localName)) {
                    if (parser.allowChild(0)) {
                        return setElement(localName, new PersonIdentificationSEPA1Choice());
                    }
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            // Runs the closing check at index 0, the index that both alternatives pass to
            // allowChild.
            parser.checkLastMandatory(0);
        }

    }
    /**
     * Null after the no-argument constructor until a matching child is parsed, and printValue uses
     * it without a null check.
     */
    private PartySEPAChoice_C1 choice1;

    public PartySEPAChoice_C1 getChoice1() {
        return choice1;
    }


    /**
     * @param _choice1 required.
     */
    public PartySEPAChoice(PartySEPAChoice_C1 _choice1) {
        choice1 = _choice1;
    }

    public PartySEPAChoice() {
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
        if (PartySEPAChoice_C1.matches(parser, namespaceUri, localName)) {
            // Each accepted matching child assigns a new empty _C1, so only the most recent one is
            // kept in choice1.
            if (parser.allowChild(0)) {
                choice1 = new PartySEPAChoice_C1();
                return choice1;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter xmlWriter) {
        // Writes the chosen alternative only, adding no element of its own.
        choice1.printValue(xmlWriter);
    }


}
