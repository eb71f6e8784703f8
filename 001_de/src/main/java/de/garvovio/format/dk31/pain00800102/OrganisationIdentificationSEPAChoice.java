/*
 * Represents an element whose content is one of two alternatives: a BICOrBEI child of type
 * AnyBICIdentifier or an Othr child of type GenericOrganisationIdentification1, kept inside a
 * nested SingleElement subclass. During parsing, the outer createChild tests the tag with the
 * nested matches method, then creates an empty C1 and stores it in choice1. The C1's own
 * createChild then builds the chosen child through setElement. Code that builds instances instead
 * calls fromBICOrBEI or fromOthr and passes the result to the constructor, and printing is handed
 * to the held C1.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSEPAChoice extends BaseElement
{
    private static final long serialVersionUID = 1L;
    public static class OrganisationIdentificationSEPAChoice_C1 extends SingleElement
    {
        private static final long serialVersionUID = 1L;
        protected OrganisationIdentificationSEPAChoice_C1(String tagName, BaseElement element) {
            super(tagName, element);
        }
        /**
         * Each getter asks the SingleElement base for the element stored under its own tag name,
         * so which getter yields the value depends on the tag the instance was built or parsed
         * with.
         */
        public AnyBICIdentifier getBICOrBEI() {
            return get(AnyBICIdentifier.class, "BICOrBEI");
        }
        public static OrganisationIdentificationSEPAChoice_C1 fromBICOrBEI(AnyBICIdentifier value) {
            return new OrganisationIdentificationSEPAChoice_C1("BICOrBEI",value);
        }
        public GenericOrganisationIdentification1 getOthr() {
            return get(GenericOrganisationIdentification1.class, "Othr");
        }
        public static OrganisationIdentificationSEPAChoice_C1 fromOthr(GenericOrganisationIdentification1 value) {
            return new OrganisationIdentificationSEPAChoice_C1("Othr",value);
        }
        public OrganisationIdentificationSEPAChoice_C1() {}
        /**
         * The two names here must stay the same as those createChild below accepts, because the
         * outer class creates a C1 on this test alone.
         */
        static boolean matches(ElementParser parser, String uri, String localName) {
            if (parser.isParentUri(uri))
            {
                if ("BICOrBEI".equals(localName)) return true;
                if ("Othr".equals(localName)) return true;
            }
            return false;
        }
        @Override
        protected boolean isSubSequence() {
            return true;
        }
        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName,
            String qName) throws SAXException
        {
            if (parser.isParentUri(uri))
            {
                // Both alternatives are checked at index 0 because they share one position; other
                // names or namespaces fall through to null.
                if ("BICOrBEI".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new AnyBICIdentifier());
                if ("Othr".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new GenericOrganisationIdentification1());

            }
            return null;
        }
        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {
            parser.checkLastMandatory(0);
            
        }
    }
    private OrganisationIdentificationSEPAChoice_C1 choice1;
    public OrganisationIdentificationSEPAChoice_C1 getChoice1() {
        return choice1;
    }
    public OrganisationIdentificationSEPAChoice(OrganisationIdentificationSEPAChoice_C1 choice1) {
        this.choice1 = choice1;
    }
    public OrganisationIdentificationSEPAChoice() {}

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName,
        String qName) throws SAXException
    {
        if (OrganisationIdentificationSEPAChoice_C1.matches(parser, uri, localName) && parser.allowChild(0))
            return choice1 = new OrganisationIdentificationSEPAChoice_C1();
        return null;
    }
    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        parser.checkLastMandatory(0);
    }
    @Override
    protected void printValue(XmlWriter writer)
    {
        // An instance made with the no-argument constructor that never parsed a child has a null
        // choice1 and throws NullPointerException here.
        choice1.printValue(writer);
    }
}
