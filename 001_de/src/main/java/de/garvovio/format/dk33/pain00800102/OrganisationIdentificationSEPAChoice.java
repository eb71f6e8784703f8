/*
 * Models a choice between two child elements: BICOrBEI, holding an AnyBICIdentifier, or Othr,
 * holding a GenericOrganisationIdentification1. It is read from XML and written back out. The
 * outer class keeps one nested _C1 object that holds the chosen alternative. During parsing, the
 * outer createChild asks _C1.matches whether the incoming name is one of the two; if so, it
 * creates an empty _C1 and returns it to the parser, and that _C1 has its own createChild for the
 * same two names. In code, a _C1 comes from one of the two static factories and is passed to the
 * outer constructor, which printValue then relies on.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSEPAChoice extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Holds exactly one alternative, stored with its element name either by the SingleElement
     * constructor in the factories or by setElement while parsing.
     */
    public static class OrganisationIdentificationSEPAChoice_C1 extends SingleElement {

        private static final long serialVersionUID = 1L;

        protected OrganisationIdentificationSEPAChoice_C1(String name, BaseElement val) {
            super(name, val);
        }

        public AnyBICIdentifier getBICOrBEI() {
            return get(AnyBICIdentifier.class, "BICOrBEI");
        }

        /**
         * @param _BICOrBEI required.
         */
        public static OrganisationIdentificationSEPAChoice_C1 fromBICOrBEI(AnyBICIdentifier _BICOrBEI) {
            // The string passed here is the name the value is stored under, and it is the same key
            // that getBICOrBEI looks up.
            return (new OrganisationIdentificationSEPAChoice_C1("BICOrBEI", _BICOrBEI));
        }

        public GenericOrganisationIdentification1 getOthr() {
            return get(GenericOrganisationIdentification1.class, "Othr");
        }

        /**
         * @param _Othr required.
         */
        public static OrganisationIdentificationSEPAChoice_C1 fromOthr(GenericOrganisationIdentification1 _Othr) {
            return (new OrganisationIdentificationSEPAChoice_C1("Othr", _Othr));
        }

        public OrganisationIdentificationSEPAChoice_C1() {
        }

        /**
         * Accepts only the two names that createChild below handles, and only when
         * parser.isParentUri approves the namespace, so the outer class creates a _C1 only for
         * names that this _C1 can take.
         */
        static boolean matches(ElementParser parser, String namespaceUri, String localName) {
            if (parser.isParentUri(namespaceUri)) {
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
        protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
            // Returns null in three cases: a foreign namespace, an unknown name, or a refusal from
            // allowChild. Otherwise the new child is registered through setElement under its local
            // name and returned.
            if (parser.isParentUri(namespaceUri)) {
                if ("BICOrBEI".equals(localName)) {
                    if (parser.allowChild(0)) {
                        return setElement(localName, new AnyBICIdentifier());
                    }
                }
                if ("Othr".equals(localName)) {
                    if (parser.allowChild(0)) {
                        return setElement(localName, new GenericOrganisationIdentification1());
                    }
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            // Hands the closing check to parser.checkLastMandatory with index 0, the same index
            // that both alternatives pass to allowChild.
            parser.checkLastMandatory(0);
        }

    }
    /**
     * Stays null after the no-argument constructor until parsing meets a matching child, and
     * printValue dereferences it without a check.
     */
    private OrganisationIdentificationSEPAChoice_C1 choice1;

    public OrganisationIdentificationSEPAChoice_C1 getChoice1() {
        return choice1;
    }


    /**
     * @param _choice1 required.
     */
    public OrganisationIdentificationSEPAChoice(OrganisationIdentificationSEPAChoice_C1 _choice1) {
        choice1 = _choice1;
    }

    public OrganisationIdentificationSEPAChoice() {
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
        // If allowChild accepts another matching child later, choice1 is replaced by a fresh empty
        // _C1, and the earlier object is no longer referenced here.
        if (OrganisationIdentificationSEPAChoice_C1.matches(parser, namespaceUri, localName)) {
            if (parser.allowChild(0)) {
                choice1 = new OrganisationIdentificationSEPAChoice_C1();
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
        // Writes only what the chosen alternative prints, since this method adds no element of its
        // own.
        choice1.printValue(xmlWriter);
    }


}
