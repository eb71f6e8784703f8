/*
 * Models a choice between a Cd code and a Prtry text for parsing and writing through the base
 * element framework. The outer class holds one nested holder, which keeps whichever alternative
 * was read or built as a name paired with an element. The holder has no XML element of its own.
 * The outer createChild creates it as soon as a Cd or Prtry child arrives, and printValue hands
 * writing straight to it. In code, build the holder with fromCd or fromPrtry and pass it to the
 * one-argument constructor.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReportingSource1Choice extends BaseElement {
    private static final long serialVersionUID = 1L;
    
    /**
     * Stores the chosen alternative under its element name through SingleElement. getCd and
     * getPrtry look it up with get, giving the expected type and name.
     */
    public static class ReportingSource1Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;
        
        protected ReportingSource1Choice_C1(final String name, final BaseElement element) {
            super(name, element);
        }
        
        /* Cd */
        
        public ExternalReportingSource1Code getCd() {
            return get(ExternalReportingSource1Code.class, "Cd");
        }
        
        /**
         * Pairs the given code with the name Cd, the same name createChild uses when it reads that
         * alternative.
         */
        public static ReportingSource1Choice_C1 fromCd(final ExternalReportingSource1Code cd) {
            return new ReportingSource1Choice_C1("Cd", cd);
        }
        
        /* Prtry */
        
        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }
        
        public static ReportingSource1Choice_C1 fromPrtry(final Max35Text prtry) {
            return new ReportingSource1Choice_C1("Prtry", prtry);
        }
        
        /*
        
            Constructor for parser
        */
        public ReportingSource1Choice_C1() {
            /* For parser only */
        }
        
        /**
         * Checks only namespace and name, not position, so the outer createChild can decide to
         * start a holder before the holder has any content. The names here must match those that
         * the holder's createChild handles.
         */
        static boolean matches(final ElementParser parser, final String uri, final String localName) {
            if (parser.isParentUri(uri)) {
                if ("Cd".equals(localName))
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
                // Both alternatives use position 0, so they compete for one slot. setElement
                // records the name read together with the new element, and its return value goes
                // back to the parser to fill.
                if ("Cd".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new ExternalReportingSource1Code());
                }
                if ("Prtry".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new Max35Text());
                }
            }
            return null;
        }
        
        @Override
        protected void endElement(final ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }
    }
    
    private ReportingSource1Choice_C1 choice1;
    
    public ReportingSource1Choice_C1 getChoice1() {
        return choice1;
    }
    /*
    
        Constructor
    */
    public ReportingSource1Choice(final ReportingSource1Choice_C1 choice1) {
        this.choice1 = choice1;
    }
    /*
    
        Constructor for parser
    */
    public ReportingSource1Choice() {
        /* For parser only */
    }
    /*
    
        Create elements
    */
    @Override
    protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
        // A Cd or Prtry child at position 0 creates the holder. Anything else, or a refused
        // position, returns null.
        if (ReportingSource1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
            return (this.choice1 = new ReportingSource1Choice_C1());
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
