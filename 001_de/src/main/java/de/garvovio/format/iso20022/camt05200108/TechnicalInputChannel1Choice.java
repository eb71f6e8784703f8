/*
 * Models an element whose content is exactly one of two alternatives: a Cd code or a Prtry text.
 * The alternative lives in a nested choice object. When parsing, the outer createChild first asks
 * the static matches check whether a start tag belongs to the choice. It then creates an empty
 * choice object, whose own createChild builds the chosen child through setElement. When writing,
 * the outer element passes straight through to the choice object.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Indicates the technical means which was used to initiate the transaction.
 */
public class TechnicalInputChannel1Choice extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Technical means via which the transaction was initiated.
     */
    private TechnicalInputChannel1Choice_C1 choice1;

    /**
     * Keeps one alternative as a tag name plus its value. The fromCd and fromPrtry factories fix
     * the tag, and each getter asks for its value by expected class and tag.
     */
    public static class TechnicalInputChannel1Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;
        protected TechnicalInputChannel1Choice_C1(java.lang.String xmlTag, BaseElement value) {
            super(xmlTag, value);
        }
        
        /**
         * Technical means via which the transaction was initiated.
         */
        public ExternalTechnicalInputChannel1Code getCd() {
            return get(ExternalTechnicalInputChannel1Code.class, "Cd");
        }
        /**
         * Technical means via which the transaction was initiated.
         */
        public static TechnicalInputChannel1Choice_C1 fromCd(ExternalTechnicalInputChannel1Code cd) {
            return new TechnicalInputChannel1Choice_C1("Cd", cd);
        }
        
        /**
         * Technical means via which the transaction was initiated.
         */
        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }
        /**
         * Technical means via which the transaction was initiated.
         */
        public static TechnicalInputChannel1Choice_C1 fromPrtry(Max35Text prtry) {
            return new TechnicalInputChannel1Choice_C1("Prtry", prtry);
        }
        
        public TechnicalInputChannel1Choice_C1() {
        }
        
        /**
         * Check if a child element matches this choice.
         */
        static boolean matches(ElementParser parser, String uri, String localName) {
            if (parser.isParentUri(uri)) {
                if ("Cd".equals(localName)) {
                    return true;
                }
                if ("Prtry".equals(localName)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected boolean isSubSequence() {
            return true;
        }

        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
            if (parser.isParentUri(uri)) {
                // Both alternatives ask for position 0, so they compete for one slot, and once
                // either is accepted the other cannot follow.
                if ("Cd".equals(localName) && parser.allowChild(0) ) {
                    return setElement(localName, new ExternalTechnicalInputChannel1Code());
                }
                if ("Prtry".equals(localName) && parser.allowChild(0) ) {
                    return setElement(localName, new Max35Text());
                }
            }
            return null;
        }
        
        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            // Requires that the shared slot 0 was filled before the element closes, so a choice
            // with neither Cd nor Prtry fails here.
            parser.checkLastMandatory(0);
        }
        
    }
    
    /**
     * Technical means via which the transaction was initiated.
     */
    public TechnicalInputChannel1Choice_C1 getChoice1() {
        return choice1;
    }
    public TechnicalInputChannel1Choice(TechnicalInputChannel1Choice_C1 choice1) {
        this.choice1 = choice1;
    }
    public TechnicalInputChannel1Choice() {
    }
    
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // The name test runs before allowChild, so unrelated tags never touch the parser's
        // position state and fall through to null.
        if (TechnicalInputChannel1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0) ) {
            return choice1 = new TechnicalInputChannel1Choice_C1();
        }
        return null;
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }
    
    @Override
    protected void printValue(XmlWriter writer) {
        // Needs choice1 to be set, by parsing or by the constructor. The outer element writes
        // nothing of its own here, and the choice object emits the chosen Cd or Prtry element.
        choice1.printValue(writer);
    }
}
