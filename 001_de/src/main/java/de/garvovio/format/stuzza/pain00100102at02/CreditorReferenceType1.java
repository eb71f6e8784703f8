/*
 * Describes the type of a creditor reference as a choice wrapper holding a code, followed by an
 * optional issuer text. The nested class carries the choice. The outer createChild asks its static
 * matches whether a name belongs to the choice, then creates the wrapper, whose own createChild
 * stores the actual code under its element name. When printing, the wrapper writes its child in
 * place and the issuer follows.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceType1 extends BaseElement {

    private static final long serialVersionUID = 1L;
    
    /**
     * Wraps one named child; getCd reads it back by type and by the name "Cd", which is the name
     * fromCd and createChild store it under.
     */
    public static class CreditorReferenceType1_C1 extends SingleElement {
    
        private static final long serialVersionUID = 1L;
        
        protected CreditorReferenceType1_C1(String name, BaseElement element) {
            super(name, element);
        }
        
        public DocumentType3Code getCd() {
            return get(DocumentType3Code.class, "Cd");
        }
        
        public static CreditorReferenceType1_C1 fromCd(DocumentType3Code value) {
            return new CreditorReferenceType1_C1("Cd", value);
        }
        
        public CreditorReferenceType1_C1() {
        }
        
        /**
         * Tests only namespace and name, without the position check, so the outer class can decide
         * which field to create before calling allowChild.
         */
        static boolean matches(ElementParser parser, String namespaceUri, String localName) {
            if (parser.isParentUri(namespaceUri)) {
                {
                    if ("Cd".equals(localName)) {
                        return true;
                    }
                }
            }
            return false;
        }
        
        protected boolean isSubSequence() {
            return true;
        }
        
        protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
            throws SAXException
        {
            if (parser.isParentUri(namespaceUri)) {
                {
                    if ("Cd".equals(localName) && parser.allowChild(0)) {
                        return setElement(localName, new DocumentType3Code());
                    }
                }
            }
            return null;
        }
        
        protected void endElement(ElementParser parser)
            throws SAXException
        {
            // Position 0, the code, is required inside the wrapper.
            parser.checkLastMandatory(0);
        }
    
    }
    

    
    private CreditorReferenceType1_C1 choice1;
    
    private Max35Text issr;
    
    public CreditorReferenceType1_C1 getChoice1() {
        return choice1;
    }
    
    public Max35Text getIssr() {
        return issr;
    }
    
    public void setIssr(Max35Text issr) {
        this.issr = issr;
    }
    
    public CreditorReferenceType1(CreditorReferenceType1_C1 choice1) {
        this.choice1 = choice1;
    }
    
    public CreditorReferenceType1() {
    }
    
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
        throws SAXException
    {
        if (parser.isParentUri(namespaceUri)) {
            if ("Issr".equals(localName) && parser.allowChild(1)) {
                return issr = new Max35Text();
            }
            // The wrapper is created empty; its own createChild is the one that stores the Cd
            // child.
            if (CreditorReferenceType1_C1.matches(parser, namespaceUri, localName) && parser.allowChild(0)) {
                return choice1 = new CreditorReferenceType1_C1();
            }
        }
        return null;
    }
    
    protected void endElement(ElementParser parser)
        throws SAXException
    {
        parser.checkLastMandatory(0);
    }
    
    /**
     * choice1 is dereferenced without a null check, so it must be set before printing. Unlike
     * Issr, it is written without an enclosing element of its own.
     */
    protected void printValue(XmlWriter writer) {
        this.choice1.printValue(writer);
        writer.writeNamespacedElement(null, "Issr", issr);
    }
    
}
