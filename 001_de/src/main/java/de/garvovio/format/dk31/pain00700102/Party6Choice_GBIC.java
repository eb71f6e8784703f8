/*
 * Wraps a choice between the _GBIC organisation identification and the _GBIC private
 * identification, held in the nested SingleElement subclass Party6Choice_GBIC_C1. Callers create
 * the inner value with fromOrgId or fromPrvtId and pass it to the outer constructor. When parsing,
 * the outer createChild first asks the static matches test whether the child is either
 * alternative. It then creates an empty C1, whose createChild builds and stores the _GBIC object.
 * Output goes through printValue, which hands off to that C1.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Party6Choice_GBIC extends BaseElement
{
    private static final long serialVersionUID = 1L;
    /**
     * The chosen alternative; stays null after the parsing constructor until an OrgId or PrvtId
     * child is accepted.
     */
    private Party6Choice_GBIC_C1 choice1;
    
    public static class Party6Choice_GBIC_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;
        
        protected Party6Choice_GBIC_C1(String name, BaseElement parent) {
            super(name, parent);
        }
        
        public OrganisationIdentification4_GBIC getOrgId()
        {
            return get(OrganisationIdentification4_GBIC.class, "OrgId");
        }
        
        public static Party6Choice_GBIC_C1 fromOrgId(OrganisationIdentification4_GBIC value)
        {
            // Stores the value under the name "OrgId", the same string getOrgId reads back with
            // the OrganisationIdentification4_GBIC type.
            return new Party6Choice_GBIC_C1("OrgId", value);
        }
        
        public PersonIdentification5_GBIC getPrvtId()
        {
            return get(PersonIdentification5_GBIC.class, "PrvtId");
        }
        
        public static Party6Choice_GBIC_C1 fromPrvtId(PersonIdentification5_GBIC value)
        {
            return new Party6Choice_GBIC_C1("PrvtId", value);
        }
    
        // used when parsing
        public Party6Choice_GBIC_C1() {}
    
        /**
         * Checks only the namespace and the two names that createChild accepts, without consulting
         * allowChild; keep this list and createChild's branches identical.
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
                // Both alternatives share position 0, so whichever arrives fills the one slot;
                // setElement records it under its local name, which the getters later read.
                if ("OrgId".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new OrganisationIdentification4_GBIC());
                } else if ("PrvtId".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new PersonIdentification5_GBIC());
                }
            }
            return null;
        }
        
        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {
            // Checks position 0, the single slot used by both alternatives.
            parser.checkLastMandatory(0);
        }
    }
    
    public Party6Choice_GBIC_C1 getChoice1() {
        return choice1;
    }
    
    public Party6Choice_GBIC(Party6Choice_GBIC_C1 value) {
        this.choice1 = value;
    }
    
    // used when parsing
    public Party6Choice_GBIC() {}

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String type)
                    throws SAXException
    {
        // The && only reaches allowChild when matches found OrgId or PrvtId in the parent's
        // namespace; any other child returns null.
        if (Party6Choice_GBIC_C1.matches(parser, namespaceURI, localName) && parser.allowChild(0)) {
            choice1 = new Party6Choice_GBIC_C1();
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
        // Relies on choice1 being set, either by the value constructor or during parsing.
        choice1.printValue(writer);
    }
}
