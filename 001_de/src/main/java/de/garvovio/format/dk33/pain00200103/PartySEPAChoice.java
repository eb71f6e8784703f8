/*
 * Models a party identification that carries one of two alternatives: an organisation
 * identification named OrgId or a private person identification named PrvtId. During parsing, the
 * outer createChild uses the nested holder's static matches to recognise either name, then creates
 * the holder and keeps it in choice1. The holder's own createChild builds the value object for the
 * same two names. For writing, choice1 must already be set, either by parsing or through the
 * constructor with a holder from fromOrgId or fromPrvtId, and printValue hands output to it.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartySEPAChoice extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Holds the selected alternative. Each factory stores its value under the same element name
     * that the matching getter passes to get, so those string pairs must stay identical.
     */
    public static class PartySEPAChoice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;
        /** <h3>OrgId - PartySEPAChoice/OrgId</h3>
            <p>Identification of the account holder or subaccount holder which is of the type organisation.</p>
        */
        public OrganisationIdentificationSEPAChoice getOrgId() {
            return get(OrganisationIdentificationSEPAChoice.class, "OrgId");
        }
        public static PartySEPAChoice_C1 fromOrgId(OrganisationIdentificationSEPAChoice value) {
            return new PartySEPAChoice_C1("OrgId", value);
        }
        /** <h3>PrvtId - PartySEPAChoice/PrvtId</h3>
            <p>Identification of the account holder or subaccount holder which is of the type private person.</p>
        */
        public PersonIdentificationSEPA1Choice getPrvtId() {
            return get(PersonIdentificationSEPA1Choice.class, "PrvtId");
        }
        public static PartySEPAChoice_C1 fromPrvtId(PersonIdentificationSEPA1Choice value) {
            return new PartySEPAChoice_C1("PrvtId", value);
        }
        
        
        public PartySEPAChoice_C1() {}
        protected PartySEPAChoice_C1(String name, BaseElement value) {
            super(name,value);
        }
        
        /**
         * Checks only the namespace and the local name, with no ordering test. The outer
         * createChild adds allowChild on top. Any other name, or a namespace that isParentUri
         * rejects, gives false.
         */
        static boolean matches(ElementParser parser, String uri, String name) {
            if (parser.isParentUri(uri)) {
                if ("OrgId".equals(name)) {
                    return true;
                }
                if ("PrvtId".equals(name)) {
                    return true;
                }
            }
            return false;
        }
        
        /**
         * Returning true marks the holder to the base class as a subsequence, because it is
         * created on an OrgId or PrvtId tag rather than on a tag of its own.
         */
        @Override
        protected boolean isSubSequence() {
            return true;
        }
        
        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
                throws SAXException {
            if (parser.isParentUri(uri)) {
                // Both alternatives pass index 0 to allowChild because they share one position in
                // the sequence.
                if ("OrgId".equals(name) && parser.allowChild(0)) {
                    return setElement(name, new OrganisationIdentificationSEPAChoice());
                }
                if ("PrvtId".equals(name) && parser.allowChild(0)) {
                    return setElement(name, new PersonIdentificationSEPA1Choice());
                }
            }
            return null;
        }
        
        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }
    }

    /** <h3>Choice - PartySEPAChoice/Choice</h3>
        <p>Information related to a party.</p>
    */
    private PartySEPAChoice_C1 choice1;
    public PartySEPAChoice_C1 getChoice1() {
        return choice1;
    }
    
    public PartySEPAChoice(PartySEPAChoice_C1 c1) {
        choice1 = c1;
    }

    public PartySEPAChoice() {}
    
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
            throws SAXException {
        if (PartySEPAChoice_C1.matches(parser, uri, name) && parser.allowChild(0)) {
             choice1 = new PartySEPAChoice_C1();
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
        choice1.printValue(writer);
    }
}
