/*
 * Represents an element holding one of two alternatives: a Cd child of type
 * ExternalOrganisationIdentification1Code or a Prtry child of type Max35Text, wrapped in the
 * nested class OrganisationIdentificationSchemeName1Choice_C1. Parsing runs in two steps. First
 * the outer createChild checks the tag with matches and stores a fresh C1 in choice1. Then the
 * C1's createChild creates the actual child and records it with setElement under its tag name. For
 * building in code, fromCd or fromPrtry pair a value with its tag, and the result goes to the
 * one-argument constructor.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSchemeName1Choice extends BaseElement
{
    private static final long serialVersionUID = 1L;
    public static class OrganisationIdentificationSchemeName1Choice_C1 extends SingleElement
    {
        private static final long serialVersionUID = 1L;
        protected OrganisationIdentificationSchemeName1Choice_C1(String tagName, BaseElement element) {
            super(tagName, element);
        }
        public ExternalOrganisationIdentification1Code getCd() {
            return get(ExternalOrganisationIdentification1Code.class, "Cd");
        }
        /**
         * The factory passes the tag name as a literal, the same string getCd later hands to get,
         * so a value built here is found under that name.
         */
        public static OrganisationIdentificationSchemeName1Choice_C1 fromCd(ExternalOrganisationIdentification1Code value) {
            return new OrganisationIdentificationSchemeName1Choice_C1("Cd",value);
        }
        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }
        public static OrganisationIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text value) {
            return new OrganisationIdentificationSchemeName1Choice_C1("Prtry",value);
        }
        public OrganisationIdentificationSchemeName1Choice_C1() {}
        /**
         * Must mirror the names createChild below accepts, because the outer class decides to
         * create a C1 from this test alone.
         */
        static boolean matches(ElementParser parser, String uri, String localName) {
            if (parser.isParentUri(uri))
            {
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
        protected BaseElement createChild(ElementParser parser, String uri, String localName,
            String qName) throws SAXException
        {
            if (parser.isParentUri(uri))
            {
                // Cd and Prtry are both offered index 0, as only one of them fills the single
                // slot; any other tag or namespace returns null.
                if ("Cd".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new ExternalOrganisationIdentification1Code());
                if ("Prtry".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new Max35Text());

            }
            return null;
        }
        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {
            parser.checkLastMandatory(0);
            
        }
    }
    private OrganisationIdentificationSchemeName1Choice_C1 choice1;
    public OrganisationIdentificationSchemeName1Choice_C1 getChoice1() {
        return choice1;
    }
    public OrganisationIdentificationSchemeName1Choice(OrganisationIdentificationSchemeName1Choice_C1 choice1) {
        this.choice1 = choice1;
    }
    public OrganisationIdentificationSchemeName1Choice() {}

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName,
        String qName) throws SAXException
    {
        if (OrganisationIdentificationSchemeName1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
            return choice1 = new OrganisationIdentificationSchemeName1Choice_C1();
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
        // choice1 has to be set first, by the constructor or by parsing; otherwise this call
        // throws NullPointerException.
        choice1.printValue(writer);
    }
}
