/*
 * Models a choice between a Cd child holding an ExternalOrganisationIdentification1Code and a
 * Prtry child holding a Max35Text. The outer class keeps a single wrapper, choice1. Its
 * createChild uses the wrapper's matches test to decide when to create an empty wrapper, and the
 * wrapper's createChild then builds the typed child under the tag it sees. Code that builds a
 * value picks a branch with fromCd or fromPrtry and passes the wrapper to the outer constructor.
 * printValue passes output on to the wrapper, so choice1 must be set first.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSchemeName1Choice extends BaseElement {
    private static final long serialVersionUID = 1L;
    public OrganisationIdentificationSchemeName1Choice() {
    }

    public static class OrganisationIdentificationSchemeName1Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;
        protected OrganisationIdentificationSchemeName1Choice_C1(String localName, BaseElement value) {
            super(localName,value);
        }
        public ExternalOrganisationIdentification1Code getCd() {
            return get(ExternalOrganisationIdentification1Code.class,"Cd");
        }
        /**
         * The tag name given here is also the key getCd uses to read the child back, so the two
         * must match.
         */
        public static OrganisationIdentificationSchemeName1Choice_C1 fromCd(ExternalOrganisationIdentification1Code val) {
            return new OrganisationIdentificationSchemeName1Choice_C1("Cd",val);
        }
        public Max35Text getPrtry() {
            return get(Max35Text.class,"Prtry");
        }
        public static OrganisationIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text val) {
            return new OrganisationIdentificationSchemeName1Choice_C1("Prtry",val);
        }
        public OrganisationIdentificationSchemeName1Choice_C1() {
        }
        /**
         * Returns true only when the namespace is the parent's and the local name is Cd or Prtry.
         * The outer createChild relies on this before making a wrapper.
         */
        static boolean matches(ElementParser parser, String namespaceURI, String localName) {
            if (parser.isParentUri(namespaceURI)) {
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
        protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
            if (parser.isParentUri(namespaceURI)) {
                if ("Cd".equals(localName)&&parser.allowChild(0)) {
                    return setElement(localName, new ExternalOrganisationIdentification1Code());
                }
                if ("Prtry".equals(localName)&&parser.allowChild(0)) {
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

    public OrganisationIdentificationSchemeName1Choice_C1 getChoice1() { return choice1; }

    public OrganisationIdentificationSchemeName1Choice(OrganisationIdentificationSchemeName1Choice_C1 val){
        this.choice1 = val;
    }
    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
        // Creates a fresh empty wrapper each time a matching tag is accepted, and keeps it in
        // choice1.
        if (OrganisationIdentificationSchemeName1Choice_C1.matches(parser,namespaceURI,localName)&&parser.allowChild(0)) {
            choice1 = new OrganisationIdentificationSchemeName1Choice_C1();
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
