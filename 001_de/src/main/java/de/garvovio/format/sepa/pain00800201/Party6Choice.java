/*
 * Models a party identification that is either an organisation identification (OrgId) or a private
 * one (PrvtId). The outer element owns one Party6Choice_C1 in choice1, and the C1 keeps the single
 * chosen child under its element name through SingleElement's setElement and get. While parsing,
 * the outer createChild starts an empty C1 for either name and the C1's own createChild builds the
 * concrete child; printing is forwarded to the C1.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Party6Choice extends BaseElement
{
    private static final long serialVersionUID = 1L;
    /**
     * Holds the one selected alternative; it stays null after the parsing constructor until an
     * OrgId or PrvtId element is met, and printValue dereferences it.
     */
    private Party6Choice_C1 choice1;
    
    public static class Party6Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;
        
        protected Party6Choice_C1(String name, BaseElement parent) {
            super(name, parent);
        }
        
        public OrganisationIdentification4 getOrgId()
        {
            return get(OrganisationIdentification4.class, "OrgId");
        }
        
        /**
         * Stores value under the name "OrgId", which getOrgId later looks up; fromPrvtId does the
         * same under "PrvtId".
         */
        public static Party6Choice_C1 fromOrgId(OrganisationIdentification4 value)
        {
            return new Party6Choice_C1("OrgId", value);
        }
        
        public PersonIdentification5 getPrvtId()
        {
            return get(PersonIdentification5.class, "PrvtId");
        }
        
        public static Party6Choice_C1 fromPrvtId(PersonIdentification5 value)
        {
            return new Party6Choice_C1("PrvtId", value);
        }
    
        // used when parsing
        public Party6Choice_C1() {}
    
        /**
         * Only tests the namespace against the parent's and the name against the two alternatives;
         * it creates nothing, so the outer createChild can decide before any C1 exists.
         */
        static boolean matches(ElementParser parser, String namespaceURI, String localName)
        {
            if (parser.isParentUri(namespaceURI)) {
                    if ("OrgId".equals(localName)) {
                        return true;
                    } else if ("PrvtId".equals(localName)) {
                        return true;
                    }
            }
            return false;
        }
    
        @Override
        protected boolean isSubSequence()
        {
            return true;
        }
        
        @Override
        protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String type)
                    throws SAXException
        {
            if (parser.isParentUri(namespaceURI)) {
                // Both alternatives ask for slot 0 because they compete for the same single place
                // in the choice.
                if ("OrgId".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new OrganisationIdentification4());
                } else if ("PrvtId".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new PersonIdentification5());
                }
            }
            return null;
        }
        
        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {
            parser.checkLastMandatory(0);
        }
    }
    
    public Party6Choice_C1 getChoice1() {
        return choice1;
    }
    
    public Party6Choice(Party6Choice_C1 value) {
        this.choice1 = value;
    }
    
    // used when parsing
    public Party6Choice() {}

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String type)
                    throws SAXException
    {
        // A matching name replaces any earlier choice1 with a new empty C1 and returns it as the
        // new child element.
        if (Party6Choice_C1.matches(parser, namespaceURI, localName) && parser.allowChild(0)) {
            choice1 = new Party6Choice_C1();
            return choice1;
        }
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
        // The chosen child is written by the C1, so choice1 must be non-null here.
        choice1.printValue(writer);
    }
}
