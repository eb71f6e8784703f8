/*
 * Models a choice between two child elements: Cd, holding an
 * ExternalOrganisationIdentification1Code, or Prtry, holding a Max35Text. The outer class owns one
 * nested _C1 that stores whichever alternative applies. While parsing, the outer createChild
 * checks the child name through _C1.matches and, when it matches, returns a new empty _C1 whose
 * own createChild accepts Cd or Prtry. When building in code, fromCd or fromPrtry makes the _C1
 * passed to the outer constructor, and printValue delegates to it, so choice1 must be set before
 * writing.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSchemeName1Choice extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Keeps a single named value: the factories pass name and value to the SingleElement
     * constructor, and parsing uses setElement.
     */
    public static class OrganisationIdentificationSchemeName1Choice_C1 extends SingleElement {

        private static final long serialVersionUID = 1L;

        protected OrganisationIdentificationSchemeName1Choice_C1(String name, BaseElement val) {
            super(name, val);
        }

        public ExternalOrganisationIdentification1Code getCd() {
            return get(ExternalOrganisationIdentification1Code.class, "Cd");
        }

        /**
         * @param _Cd required.
         */
        public static OrganisationIdentificationSchemeName1Choice_C1 fromCd(ExternalOrganisationIdentification1Code _Cd) {
            // Cd is both the stored element name and the key that getCd reads back.
            return (new OrganisationIdentificationSchemeName1Choice_C1("Cd", _Cd));
        }

        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }

        /**
         * @param _Prtry required.
         */
        public static OrganisationIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text _Prtry) {
            // Prtry is both the stored element name and the key that getPrtry reads back.
            return (new OrganisationIdentificationSchemeName1Choice_C1("Prtry", _Prtry));
        }

        public OrganisationIdentificationSchemeName1Choice_C1() {
        }

        /**
         * The two names here mirror the two in createChild below. The outer class therefore never
         * creates a _C1 for a name it could not accept, and a name from another namespace is
         * rejected before either comparison.
         */
        static boolean matches(ElementParser parser, String namespaceUri, String localName) {
            if (parser.isParentUri(namespaceUri)) {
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
        protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
            // Null comes back for a foreign namespace, an unrecognised name, or when allowChild
            // declines. An accepted child is stored by setElement and returned to the parser.
            if (parser.isParentUri(namespaceUri)) {
                if ("Cd".equals(localName)) {
                    if (parser.allowChild(0)) {
                        return setElement(localName, new ExternalOrganisationIdentification1Code());
                    }
                }
                if ("Prtry".equals(localName)) {
                    if (parser.allowChild(0)) {
                        return setElement(localName, new Max35Text());
                    }
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            // Closes with checkLastMandatory at index 0, matching the index that both branches
            // give to allowChild.
            parser.checkLastMandatory(0);
        }

    }
    /**
     * Null until set by the one-argument constructor or by createChild, and printValue calls
     * through it directly.
     */
    private OrganisationIdentificationSchemeName1Choice_C1 choice1;

    public OrganisationIdentificationSchemeName1Choice_C1 getChoice1() {
        return choice1;
    }


    /**
     * @param _choice1 required.
     */
    public OrganisationIdentificationSchemeName1Choice(OrganisationIdentificationSchemeName1Choice_C1 _choice1) {
        choice1 = _choice1;
    }

    public OrganisationIdentificationSchemeName1Choice() {
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
        if (OrganisationIdentificationSchemeName1Choice_C1.matches(parser, namespaceUri, localName)) {
            if (parser.allowChild(0)) {
                // A later accepted match would replace choice1 with another fresh _C1, so only the
                // last one is kept.
                choice1 = new OrganisationIdentificationSchemeName1Choice_C1();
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
        // Output consists only of the chosen alternative as _C1 prints it.
        choice1.printValue(xmlWriter);
    }


}
