/*
 * Identifies a security either by ISIN or by a Prtry alternate identification, for reading from
 * and writing to XML. The outer class keeps one nested holder, which stores whichever alternative
 * was read or built as a name plus element. The outer createChild creates that holder as soon as
 * an ISIN or Prtry child appears, and printValue delegates to it with no surrounding element, so
 * the holder stands for those names directly. When building a value in code, use fromISIN or
 * fromPrtry and pass the holder to the one-argument constructor.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SecurityIdentification4Choice extends BaseElement {
    private static final long serialVersionUID = 1L;
    
    /**
     * Keeps the chosen alternative via SingleElement. getISIN and getPrtry fetch it by passing
     * their own type and element name to get.
     */
    public static class SecurityIdentification4Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;
        
        protected SecurityIdentification4Choice_C1(final String name, final BaseElement element) {
            super(name, element);
        }
        
        /* ISIN */
        
        public ISINIdentifier getISIN() {
            return get(ISINIdentifier.class, "ISIN");
        }
        
        /**
         * Pairs the given identifier with the name ISIN, the same name createChild stores when
         * reading that alternative.
         */
        public static SecurityIdentification4Choice_C1 fromISIN(final ISINIdentifier iSIN) {
            return new SecurityIdentification4Choice_C1("ISIN", iSIN);
        }
        
        /* Prtry */
        
        public AlternateSecurityIdentification2 getPrtry() {
            return get(AlternateSecurityIdentification2.class, "Prtry");
        }
        
        public static SecurityIdentification4Choice_C1 fromPrtry(final AlternateSecurityIdentification2 prtry) {
            return new SecurityIdentification4Choice_C1("Prtry", prtry);
        }
        
        /*
        
            Constructor for parser
        */
        public SecurityIdentification4Choice_C1() {
            /* For parser only */
        }
        
        /**
         * Recognises the holder's two names in the parent namespace regardless of position; the
         * outer createChild relies on it before any holder exists.
         */
        static boolean matches(final ElementParser parser, final String uri, final String localName) {
            if (parser.isParentUri(uri)) {
                if ("ISIN".equals(localName))
                    return true;
                if ("Prtry".equals(localName))
                    return true;
            }
            return false;
        }
        
        @Override
        protected boolean isSubSequence() {
            return true;
        }
        
        @Override
        protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
            if (parser.isParentUri(uri)) {
                // ISIN and Prtry share position 0, so one excludes the other. setElement keeps the
                // local name alongside the new element and returns what the parser will fill.
                if ("ISIN".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new ISINIdentifier());
                }
                if ("Prtry".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new AlternateSecurityIdentification2());
                }
            }
            return null;
        }
        
        @Override
        protected void endElement(final ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }
    }
    
    private SecurityIdentification4Choice_C1 choice1;
    
    public SecurityIdentification4Choice_C1 getChoice1() {
        return choice1;
    }
    /*
    
        Constructor
    */
    public SecurityIdentification4Choice(final SecurityIdentification4Choice_C1 choice1) {
        this.choice1 = choice1;
    }
    /*
    
        Constructor for parser
    */
    public SecurityIdentification4Choice() {
        /* For parser only */
    }
    /*
    
        Create elements
    */
    @Override
    protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
        // Only the first acceptable ISIN or Prtry child at position 0 creates the holder; any
        // other name gives null.
        if (SecurityIdentification4Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
            return (this.choice1 = new SecurityIdentification4Choice_C1());
        }
        return null;
    }
    
    @Override
    protected void endElement(final ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }
    
    @Override
    protected void printValue(final XmlWriter writer) {
        choice1.printValue(writer);
    }
    
}
