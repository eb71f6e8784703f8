/*
 * Represents a return reason given either as a Cd code or as a Prtry text, read from and written
 * to XML. The nested holder keeps whichever of the two is present as a name plus element and
 * stands for those names directly. ReturnReason5Choice creates that holder when it sees Cd or
 * Prtry, and when writing it delegates to the holder without adding a wrapper. Code that builds a
 * value picks the alternative with fromCd or fromPrtry and passes the result to the one-argument
 * constructor.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReturnReason5Choice extends BaseElement {
    private static final long serialVersionUID = 1L;
    
    /**
     * One holder for the two alternatives. get looks up the stored element by the type and name
     * that each getter supplies.
     */
    public static class ReturnReason5Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;
        
        protected ReturnReason5Choice_C1(final String name, final BaseElement element) {
            super(name, element);
        }
        
        /* Cd */
        
        public ExternalReturnReason1Code getCd() {
            return get(ExternalReturnReason1Code.class, "Cd");
        }
        
        public static ReturnReason5Choice_C1 fromCd(final ExternalReturnReason1Code cd) {
            return new ReturnReason5Choice_C1("Cd", cd);
        }
        
        /* Prtry */
        
        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }
        
        /**
         * Pairs the given text with the name Prtry, matching the name that parsing uses for this
         * alternative.
         */
        public static ReturnReason5Choice_C1 fromPrtry(final Max35Text prtry) {
            return new ReturnReason5Choice_C1("Prtry", prtry);
        }
        
        /*
        
            Constructor for parser
        */
        public ReturnReason5Choice_C1() {
            /* For parser only */
        }
        
        /**
         * Answers only whether the name belongs to this choice; position checks are left to the
         * callers.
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
            // Cd and Prtry both ask for position 0, so they are alternatives for one place. The
            // element created is recorded under the local name that was read.
            if (parser.isParentUri(uri)) {
                if ("Cd".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new ExternalReturnReason1Code());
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
    
    private ReturnReason5Choice_C1 choice1;
    
    public ReturnReason5Choice_C1 getChoice1() {
        return choice1;
    }
    /*
    
        Constructor
    */
    public ReturnReason5Choice(final ReturnReason5Choice_C1 choice1) {
        this.choice1 = choice1;
    }
    /*
    
        Constructor for parser
    */
    public ReturnReason5Choice() {
        /* For parser only */
    }
    /*
    
        Create elements
    */
    @Override
    protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
        // The holder is created on the first matching Cd or Prtry child; other names return null.
        if (ReturnReason5Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
            return (this.choice1 = new ReturnReason5Choice_C1());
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
