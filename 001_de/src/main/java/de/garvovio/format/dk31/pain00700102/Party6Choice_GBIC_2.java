/*
 * Holds a one-option choice that accepts only a private identification of type
 * PersonIdentification5_GBIC_2, wrapped in the nested SingleElement subclass
 * Party6Choice_GBIC_2_C1. Callers build the inner value with fromPrvtId and give it to the outer
 * constructor. During parsing, the outer createChild uses matches to recognise a PrvtId child and
 * creates an empty C1, which stores the parsed identification itself. printValue on the outer
 * object delegates to that C1.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Party6Choice_GBIC_2 extends BaseElement
{
    private static final long serialVersionUID = 1L;
    /**
     * The wrapped alternative; null after the no-argument constructor until a PrvtId child is
     * parsed.
     */
    private Party6Choice_GBIC_2_C1 choice1;
    
    public static class Party6Choice_GBIC_2_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;
        
        protected Party6Choice_GBIC_2_C1(String name, BaseElement parent) {
            super(name, parent);
        }
        
        public PersonIdentification5_GBIC_2 getPrvtId()
        {
            return get(PersonIdentification5_GBIC_2.class, "PrvtId");
        }
        
        public static Party6Choice_GBIC_2_C1 fromPrvtId(PersonIdentification5_GBIC_2 value)
        {
            // Uses the name "PrvtId", the same string getPrvtId passes to get, so the stored value
            // can be found again.
            return new Party6Choice_GBIC_2_C1("PrvtId", value);
        }
    
        // used when parsing
        public Party6Choice_GBIC_2_C1() {}
    
        /**
         * Unlike the other choice classes, only PrvtId is recognised here, and an OrgId child
         * makes this return false.
         */
        static boolean matches(ElementParser parser, String namespaceURI, String localName)
        {
            if (parser.isParentUri(namespaceURI)) {
                    if ("PrvtId".equals(localName)) {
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
                if ("PrvtId".equals(localName) && parser.allowChild(0)) {
                    // The single alternative sits at position 0; setElement keeps it under its
                    // local name.
                    return setElement(localName, new PersonIdentification5_GBIC_2());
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
    
    public Party6Choice_GBIC_2_C1 getChoice1() {
        return choice1;
    }
    
    public Party6Choice_GBIC_2(Party6Choice_GBIC_2_C1 value) {
        this.choice1 = value;
    }
    
    // used when parsing
    public Party6Choice_GBIC_2() {}

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String type)
                    throws SAXException
    {
        // allowChild is consulted only after matches has found a PrvtId child in the parent's
        // namespace.
        if (Party6Choice_GBIC_2_C1.matches(parser, namespaceURI, localName) && parser.allowChild(0)) {
            choice1 = new Party6Choice_GBIC_2_C1();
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
        // choice1 has to be non-null, which the value constructor or parsing ensures.
        choice1.printValue(writer);
    }
}
