/*
 * Models an XML element whose content is exactly one of two alternatives: a Cd value of type
 * ExternalProxyAccountType1Code or a Prtry value of type Max35Text. When parsing, the outer
 * createChild runs the nested holder's matches test. On a hit it creates the holder and keeps it
 * in choice1, and the holder's own createChild builds the value under whichever name arrived. Both
 * alternatives are admitted at child index 0, so they share one position. Writing is handed
 * entirely to the holder, so choice1 must be set before printValue runs, either by the
 * one-argument constructor or by parsing.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ProxyAccountType1Choice extends BaseElement {
    private static final long serialVersionUID = 1L;
    
    /**
     * Keeps the chosen alternative as an element name plus a value. In code it is built with
     * fromCd or fromPrtry, and getCd or getPrtry read it back by passing the expected class and
     * name to get.
     */
    public static class ProxyAccountType1Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;
        
        protected ProxyAccountType1Choice_C1(String name, BaseElement value) {
            super(name, value);
        }
        public ExternalProxyAccountType1Code getCd() {
            return get(ExternalProxyAccountType1Code.class, "Cd");
        }
        public static ProxyAccountType1Choice_C1 fromCd(ExternalProxyAccountType1Code value) {
            return new ProxyAccountType1Choice_C1("Cd", value);
        }
        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }
        public static ProxyAccountType1Choice_C1 fromPrtry(Max35Text value) {
            return new ProxyAccountType1Choice_C1("Prtry", value);
        }
        
        public ProxyAccountType1Choice_C1() { }
        /**
         * Accepts the same namespace check and the same two names as createChild below, so the
         * outer class only creates a holder for a name that the holder can then take.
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
            if ("Cd".equals(localName) && p.allowChild(0))
                return setElement(localName, new ExternalProxyAccountType1Code());
            if ("Prtry".equals(localName) && p.allowChild(0))
                return setElement(localName, new Max35Text());
            return null;
        }
        protected void endElement(ElementParser p) throws SAXException {
            p.checkLastMandatory(0);
        }
    }
    
    private ProxyAccountType1Choice_C1 choice1;
    public ProxyAccountType1Choice_C1 getChoice1() { return choice1; }
    
    public ProxyAccountType1Choice(ProxyAccountType1Choice_C1 choice1) {
        this.choice1 = choice1;
    }
    public ProxyAccountType1Choice() { }
    @Override
    protected BaseElement createChild(ElementParser p, String namespaceURI, final String localName, String qName)
            throws SAXException {
        // Index 0 is the only position this element has, so whichever alternative appears fills
        // it.
        if (ProxyAccountType1Choice_C1.matches(p, namespaceURI, localName) && p.allowChild(0))
            return (choice1 = new ProxyAccountType1Choice_C1());
        return null;
    }
    @Override
    protected void endElement(ElementParser p) throws SAXException {
        p.checkLastMandatory(0);
    }
    @Override
    protected void printValue(XmlWriter w) {
        // Dereferences choice1 directly, so an instance made with the no-argument constructor and
        // never parsed throws NullPointerException here.
        choice1.printValue(w);
    }
}
