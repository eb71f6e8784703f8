/*
 * Models an XML choice between a Cd code and a Prtry text, split across two levels. The outer
 * createChild asks the nested C1.matches whether the incoming name is one of the two alternatives.
 * If so, it creates an empty C1 and keeps it in choice1. C1.createChild then builds the actual Cd
 * or Prtry value and records it through setElement under its XML name. On output the outer
 * printValue hands the writer straight to choice1, so the written member is whichever one C1
 * holds. Both levels call checkLastMandatory(0) when their element ends.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentificationSchemeName1Choice
    extends BaseElement
{

    private static final long serialVersionUID = 1L;
    /**
     * Set either by the one-argument constructor or during parsing. printValue dereferences it
     * without a check, so it must be non-null before writing.
     */
    private PersonIdentificationSchemeName1Choice_C1 choice1;

    public static class PersonIdentificationSchemeName1Choice_C1
        extends SingleElement
    {

        private static final long serialVersionUID = 1L;

        protected PersonIdentificationSchemeName1Choice_C1(String memberName, BaseElement memberObj) {
            super(memberName, memberObj);
        }

        public ExternalPersonIdentification1Code getCd() {
            return get(ExternalPersonIdentification1Code.class, "Cd");
        }

        /**
         * Builds a C1 that already holds a Cd member, to pass to the one-argument outer
         * constructor when a message is built in code rather than parsed.
         */
        public static PersonIdentificationSchemeName1Choice_C1 fromCd(ExternalPersonIdentification1Code cd) {
            return new PersonIdentificationSchemeName1Choice_C1("Cd", cd);
        }

        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }

        public static PersonIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text prtry) {
            return new PersonIdentificationSchemeName1Choice_C1("Prtry", prtry);
        }

        public PersonIdentificationSchemeName1Choice_C1() {
            super();
        }

        /**
         * Tests only namespace and name, with no allowChild call, so the outer createChild can
         * decide before any member exists. For example, "Prtry" in the parent URI returns true,
         * while "Othr" returns false.
         */
        static boolean matches(ElementParser parser, String currentUri, String name) {
            if (parser.isParentUri(currentUri)) {
                if ("Cd".equals(name)) {
                    return true;
                }
                if ("Prtry".equals(name)) {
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
        protected BaseElement createChild(ElementParser parser, String uri, String name, String qname)
            throws SAXException
        {
            if (parser.isParentUri(uri)) {
                if ("Cd".equals(name)&&parser.allowChild(0)) {
                    // The member is registered under its XML name via setElement, and that call's
                    // result is returned as the child to be filled.
                    return setElement(name, new ExternalPersonIdentification1Code());
                }
                if ("Prtry".equals(name)&&parser.allowChild(0)) {
                    return setElement(name, new Max35Text());
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser)
            throws SAXException
        {
            parser.checkLastMandatory(0);
        }

    }

    public PersonIdentificationSchemeName1Choice_C1 getChoice1() {
        return choice1;
    }

    public PersonIdentificationSchemeName1Choice(PersonIdentificationSchemeName1Choice_C1 choice1)
    {
        super();
        this.choice1 = choice1;
    }

    public PersonIdentificationSchemeName1Choice() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String qname)
        throws SAXException
    {
        if (PersonIdentificationSchemeName1Choice_C1 .matches(parser, uri, name)&&parser.allowChild(0)) {
            return choice1 = new PersonIdentificationSchemeName1Choice_C1();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser)
            throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        choice1 .printValue(writer);
    }

}
