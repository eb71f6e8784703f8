/*
 * Wraps a choice whose only alternative is a Cd code. While parsing, the outer element first asks
 * CreditorReferenceType1Choice_C1.matches whether an incoming child is a Cd in the parent
 * namespace and then creates the C1 holder. The holder's createChild stores the DocumentType3Code
 * under the name Cd. When writing, the outer printValue hands straight to the holder, so the
 * choice adds no element of its own around Cd.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceType1Choice extends BaseElement {

    private static final long serialVersionUID = 1L;
    
    /**
     * Keeps the chosen element by name through SingleElement; getCd reads it back by class and the
     * name Cd.
     */
    public static class CreditorReferenceType1Choice_C1 extends SingleElement {

        private static final long serialVersionUID = 1L;
        
        protected CreditorReferenceType1Choice_C1(String name, BaseElement element) {
            super(name, element);
        }
        
        public DocumentType3Code getCd() {
            return get( DocumentType3Code.class, "Cd" );
        }
        
        /**
         * Builds a holder that already carries cd under the name Cd, for building a document in
         * code rather than by parsing.
         */
        public static CreditorReferenceType1Choice_C1 fromCd(DocumentType3Code cd) {
             return new CreditorReferenceType1Choice_C1("Cd", cd);
        }

    	public CreditorReferenceType1Choice_C1() {
            super();
        }
        
        /**
         * Tests only the namespace and the element name, not the position; the caller applies
         * allowChild afterwards.
         */
        static boolean matches(ElementParser parser, final String uri, final String name) {
            if (parser.isParentUri(uri)) {
                if ( "Cd".equals( name ) ) {
                    return true;
                }
            }
            return false;
        }
        
        @Override
        protected boolean isSubSequence() { return true; }
        
        @Override
        protected BaseElement createChild(ElementParser parser, final String uri, final String name, final String qName) throws SAXException {
            if (parser.isParentUri(uri) && "Cd".equals(name) && parser.allowChild(0)) {
                return setElement( name, new DocumentType3Code() );
            } else {
                return null;
            }
        }
        
        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            // Passes index 0, the position of Cd, the only child this holder creates.
            parser.checkLastMandatory(0);
        }
        
    }
    
    private CreditorReferenceType1Choice_C1 choice1;
    
    public CreditorReferenceType1Choice_C1 getChoice1() {
        return this.choice1;
    }
    
    public CreditorReferenceType1Choice(CreditorReferenceType1Choice_C1 choice1) {
        this.choice1 = choice1;
    }
    
    public CreditorReferenceType1Choice() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, final String uri, final String name, final String qName) throws SAXException {
        // The choice is created only when the holder would accept the element and position 0 is
        // allowed; otherwise null is returned.
        if ( CreditorReferenceType1Choice_C1.matches(parser, uri, name) && parser.allowChild(0)) {
            return (choice1 = new CreditorReferenceType1Choice_C1());
        } else {
            return null;
        }
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }
    
    @Override
    protected void printValue(XmlWriter writer) {
        // Requires choice1 to be set, by the constructor or by parsing, because printValue is
        // called on it directly.
        choice1.printValue(writer);
    }
    
}
