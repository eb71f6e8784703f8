/*
 * Represents an element that holds one of two alternatives, OrgId of type
 * OrganisationIdentificationSEPAChoice or PrvtId of type PersonIdentificationSEPA1Choice, through
 * the nested PartySEPAChoice_C1. The outer createChild asks matches whether the tag is one of
 * these names in the parent's namespace, then stores a new C1 in choice1. That C1's createChild
 * creates the child and records it with setElement. The OrgId branch therefore nests a second
 * choice element of the same design, and printValue hands output to the held C1.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartySEPAChoice extends BaseElement
{
    private static final long serialVersionUID = 1L;
    public static class PartySEPAChoice_C1 extends SingleElement
    {
        private static final long serialVersionUID = 1L;
        protected PartySEPAChoice_C1(String tagName, BaseElement element) {
            super(tagName, element);
        }
        public OrganisationIdentificationSEPAChoice getOrgId() {
            return get(OrganisationIdentificationSEPAChoice.class, "OrgId");
        }
        /**
         * fromOrgId and fromPrvtId pair the value with the same tag literal that the matching
         * getter later reads back through get.
         */
        public static PartySEPAChoice_C1 fromOrgId(OrganisationIdentificationSEPAChoice value) {
            return new PartySEPAChoice_C1("OrgId",value);
        }
        public PersonIdentificationSEPA1Choice getPrvtId() {
            return get(PersonIdentificationSEPA1Choice.class, "PrvtId");
        }
        public static PartySEPAChoice_C1 fromPrvtId(PersonIdentificationSEPA1Choice value) {
            return new PartySEPAChoice_C1("PrvtId",value);
        }
        public PartySEPAChoice_C1() {}
        /**
         * Must list the same names createChild accepts, because the outer class creates a C1 from
         * this test alone.
         */
        static boolean matches(ElementParser parser, String uri, String localName) {
            if (parser.isParentUri(uri))
            {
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
        protected BaseElement createChild(ElementParser parser, String uri, String localName,
            String qName) throws SAXException
        {
            if (parser.isParentUri(uri))
            {
                // Both alternatives use allowChild(0), sharing the one slot; anything else returns
                // null.
                if ("OrgId".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new OrganisationIdentificationSEPAChoice());
                if ("PrvtId".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new PersonIdentificationSEPA1Choice());

            }
            return null;
        }
        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {
            parser.checkLastMandatory(0);
            
        }
    }
    private PartySEPAChoice_C1 choice1;
    public PartySEPAChoice_C1 getChoice1() {
        return choice1;
    }
    public PartySEPAChoice(PartySEPAChoice_C1 choice1) {
        this.choice1 = choice1;
    }
    public PartySEPAChoice() {}

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName,
        String qName) throws SAXException
    {
        if (PartySEPAChoice_C1.matches(parser, uri, localName) && parser.allowChild(0))
            return choice1 = new PartySEPAChoice_C1();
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
        // Throws NullPointerException when choice1 was never set by the constructor or by parsing.
        choice1.printValue(writer);
    }
}
