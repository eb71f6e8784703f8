/*
 * Models a referred-document type given either as a Cd code of type DocumentType6Code or as a
 * Prtry value of type Max35Text, for XML parsing and writing. The outer class keeps a single
 * ReferredDocumentType3Choice_C1 in choice1. Its createChild creates that holder only when matches
 * confirms the namespace and one of the two names. The holder's createChild then stores the typed
 * value under the element name through setElement. Both alternatives use child index 0, and the
 * end check also uses index 0. printValue forwards to the holder, so choice1 must be present
 * before output.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ReferredDocumentType3Choice extends BaseElement {
    private static final long serialVersionUID = 1L;
    
    /**
     * Holds one alternative as a named value. The name given to the constructor by fromCd or
     * fromPrtry is also the name getCd and getPrtry pass to get, so each getter reads its own
     * alternative.
     */
    public static class ReferredDocumentType3Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;
        
        protected ReferredDocumentType3Choice_C1(String name, BaseElement value) {
            super(name, value);
        }
        public DocumentType6Code getCd() {
            return get(DocumentType6Code.class, "Cd");
        }
        public static ReferredDocumentType3Choice_C1 fromCd(DocumentType6Code value) {
            return new ReferredDocumentType3Choice_C1("Cd", value);
        }
        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }
        public static ReferredDocumentType3Choice_C1 fromPrtry(Max35Text value) {
            return new ReferredDocumentType3Choice_C1("Prtry", value);
        }
        
        public ReferredDocumentType3Choice_C1() { }
        /**
         * Kept in step with createChild below: both check the namespace first and accept only Cd
         * and Prtry.
         */
        static boolean matches(ElementParser p, String namespaceURI, String localName) {
            if (!p.isParentUri(namespaceURI)) return false;
            if ("Cd".equals(localName)) return true;
            if ("Prtry".equals(localName)) return true;
            return false;
        }
        protected boolean isSubSequence() { return true; }
        protected BaseElement createChild(ElementParser p, String namespaceURI, final String localName,
                String qName) throws SAXException {
            if (!p.isParentUri(namespaceURI)) return null;
            // For example, an incoming Cd element gives a DocumentType6Code stored under the name
            // Cd, while Prtry gives a Max35Text under Prtry; any other name returns null.
            if ("Cd".equals(localName) && p.allowChild(0))
                return setElement(localName, new DocumentType6Code());
            if ("Prtry".equals(localName) && p.allowChild(0))
                return setElement(localName, new Max35Text());
            return null;
        }
        protected void endElement(ElementParser p) throws SAXException {
            p.checkLastMandatory(0);
        }
    }
    
    private ReferredDocumentType3Choice_C1 choice1;
    public ReferredDocumentType3Choice_C1 getChoice1() { return choice1; }
    
    public ReferredDocumentType3Choice(ReferredDocumentType3Choice_C1 choice1) {
        this.choice1 = choice1;
    }
    public ReferredDocumentType3Choice() { }
    @Override
    protected BaseElement createChild(ElementParser p, String namespaceURI, final String localName, String qName)
            throws SAXException {
        // A match creates a fresh holder and assigns it to choice1 before returning it.
        if (ReferredDocumentType3Choice_C1.matches(p, namespaceURI, localName) && p.allowChild(0))
            return (choice1 = new ReferredDocumentType3Choice_C1());
        return null;
    }
    @Override
    protected void endElement(ElementParser p) throws SAXException {
        p.checkLastMandatory(0);
    }
    @Override
    protected void printValue(XmlWriter w) {
        // Assumes choice1 is set by the constructor or by parsing; otherwise this dereference
        // throws NullPointerException.
        choice1.printValue(w);
    }
}
