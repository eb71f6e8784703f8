/*
 * Models an XML choice that, in this variant, offers only a Prtry text member. The outer
 * createChild checks the incoming name with the nested C1.matches and creates an empty C1 into
 * choice1. C1.createChild then builds the Max35Text and registers it through setElement. Writing
 * goes through choice1.printValue, and both levels run checkLastMandatory(0) when their element
 * ends.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentificationSchemeName1Choice_GBIC
    extends BaseElement
{

    private static final long serialVersionUID = 1L;
    /**
     * Must be non-null before printValue runs, because it is dereferenced directly. The
     * no-argument constructor leaves it null until parsing fills it.
     */
    private PersonIdentificationSchemeName1Choice_GBIC_C1 choice1;

    public static class PersonIdentificationSchemeName1Choice_GBIC_C1
        extends SingleElement
    {

        private static final long serialVersionUID = 1L;

        protected PersonIdentificationSchemeName1Choice_GBIC_C1(String memberName, BaseElement memberObj) {
            super(memberName, memberObj);
        }

        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }

        /**
         * Builds a C1 already holding the Prtry member, for use with the one-argument outer
         * constructor.
         */
        public static PersonIdentificationSchemeName1Choice_GBIC_C1 fromPrtry(Max35Text prtry) {
            return new PersonIdentificationSchemeName1Choice_GBIC_C1("Prtry", prtry);
        }

        public PersonIdentificationSchemeName1Choice_GBIC_C1() {
            super();
        }

        /**
         * Accepts only "Prtry" in the parent namespace. "Cd", which
         * PersonIdentificationSchemeName1Choice allows, yields false here, so the outer
         * createChild returns null for it.
         */
        static boolean matches(ElementParser parser, String currentUri, String name) {
            if (parser.isParentUri(currentUri)) {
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
                if ("Prtry".equals(name)&&parser.allowChild(0)) {
                    // The new text is returned as the child so its content can be read into the
                    // member registered under "Prtry".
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

    public PersonIdentificationSchemeName1Choice_GBIC_C1 getChoice1() {
        return choice1;
    }

    public PersonIdentificationSchemeName1Choice_GBIC(PersonIdentificationSchemeName1Choice_GBIC_C1 choice1)
    {
        super();
        this.choice1 = choice1;
    }

    public PersonIdentificationSchemeName1Choice_GBIC() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String qname)
        throws SAXException
    {
        if (PersonIdentificationSchemeName1Choice_GBIC_C1 .matches(parser, uri, name)&&parser.allowChild(0)) {
            return choice1 = new PersonIdentificationSchemeName1Choice_GBIC_C1();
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
