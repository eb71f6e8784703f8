/*
 * Models a two-way choice between an organisation identification (OrgId) and a private
 * identification (PrvtId). The outer class keeps a single C1 wrapper. The outer createChild first
 * uses C1.matches to test the name, then hands the parser a new empty wrapper. The wrapper's
 * createChild creates the real OrganisationIdentification29 or PersonIdentification13 and records
 * it with setElement. In code, a value is built with fromOrgId or fromPrvtId and passed to the
 * one-argument constructor. printValue hands the writing to the wrapper.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Party38Choice extends BaseElement {
    private static final long serialVersionUID = 1L;
    public Party38Choice() {
    }

    /**
     * Wrapper carrying one alternative and its local name. getOrgId and getPrvtId read it through
     * the inherited get, each with its own class and name.
     */
    public static class Party38Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;
        protected Party38Choice_C1(String localName, BaseElement value) {
            super(localName,value);
        }
        public OrganisationIdentification29 getOrgId() {
            return get(OrganisationIdentification29.class,"OrgId");
        }
        public static Party38Choice_C1 fromOrgId(OrganisationIdentification29 val) {
            return new Party38Choice_C1("OrgId",val);
        }
        public PersonIdentification13 getPrvtId() {
            return get(PersonIdentification13.class,"PrvtId");
        }
        public static Party38Choice_C1 fromPrvtId(PersonIdentification13 val) {
            return new Party38Choice_C1("PrvtId",val);
        }
        public Party38Choice_C1() {
        }
        /**
         * A pure name test with no parser checks. It is true only for OrgId or PrvtId in the
         * parent namespace.
         */
        static boolean matches(ElementParser parser, String namespaceURI, String localName) {
            if (parser.isParentUri(namespaceURI)) {
                if ("OrgId".equals(localName)) return true;
                if ("PrvtId".equals(localName)) return true;
            }
            return false;
        }
        @Override
        protected boolean isSubSequence() {
            return true;
        }
        @Override
        protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
            if (parser.isParentUri(namespaceURI)) {
                // Both branches use position 0 because only one alternative is present. The
                // element created here is filled next through its own createChild, for example
                // OrganisationIdentification29 for OrgId.
                if ("OrgId".equals(localName)&&parser.allowChild(0)) {
                    return setElement(localName, new OrganisationIdentification29());
                }
                if ("PrvtId".equals(localName)&&parser.allowChild(0)) {
                    return setElement(localName, new PersonIdentification13());
                }
            }
            return null;
        }
        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }
    }

    /**
     * Set only by the constructor or by parsing. printValue dereferences it directly, so it must
     * be non-null before writing.
     */
    private Party38Choice_C1 choice1;

    public Party38Choice_C1 getChoice1() { return choice1; }

    public Party38Choice(Party38Choice_C1 val){
        this.choice1 = val;
    }
    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
        // With &&, the parser check runs only after matches has accepted the name.
        if (Party38Choice_C1.matches(parser,namespaceURI,localName)&&parser.allowChild(0)) {
            choice1 = new Party38Choice_C1();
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
        // Delegates to the wrapper's printValue rather than calling writeChild, so no name of its
        // own is written here.
        choice1.printValue(writer);
    }

}
