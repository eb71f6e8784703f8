/*
 * Models a communication format given either as a code (Cd) or as proprietary text (Prtry). The
 * outer class uses matches to recognise either tag and then creates one CommunicationFormatChoice,
 * whose createChild builds the value with setElement. printValue hands over to the inner choice,
 * so the output holds the chosen tag alone, with no wrapper.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CommunicationFormat1Choice extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Holds one alternative as a name and value pair through SingleElement; the getters read the
     * value stored under Cd or Prtry.
     */
    public static class CommunicationFormatChoice extends SingleElement {
        private static final long serialVersionUID = 1L;
  
        protected CommunicationFormatChoice(String name, BaseElement obj) {
            super(name, obj);
        }
  
        public ExternalCommunicationFormat1Code getCd () {
            return get(ExternalCommunicationFormat1Code.class, "Cd");
        }
        
        /**
         * Builds a choice from code; the name given here becomes the tag written for the value.
         */
        public static CommunicationFormatChoice fromCd (ExternalCommunicationFormat1Code obj) {
            return new CommunicationFormatChoice("Cd", obj);
        }
        
        public Max35Text getPrtry () {
            return get(Max35Text.class, "Prtry");
        }
        
        public static CommunicationFormatChoice fromPrtry (Max35Text obj) {
            return new CommunicationFormatChoice("Prtry", obj);
        }
        
        public CommunicationFormatChoice() {
        }
        
        /**
         * Static test used by the outer createChild: true only for Cd or Prtry in the parent's
         * namespace.
         */
        static boolean matches (ElementParser parser, String uri, String localName) {
            if (parser.isParentUri(uri)) {
                if ("Cd".equals(localName)) return true;
                if ("Prtry".equals(localName)) return true;
            }
            return false;
        }
        
        /**
         * Reports a sub-sequence, matching the outer printValue that prints the choice's content
         * without its own tag.
         */
        @Override
        protected boolean isSubSequence () {
            return true;
        }
        
        @Override
        protected BaseElement createChild (ElementParser parser, String uri, String localName, String qName)
                throws SAXException {
            if (parser.isParentUri(uri)) {
                // Both branches request slot 0, since only one alternative may be present.
                if ("Cd".equals(localName) && parser.allowChild(0)) {
                        return setElement(localName, new ExternalCommunicationFormat1Code());
                    }
                if ("Prtry".equals(localName) && parser.allowChild(0)) {
                        return setElement(localName, new Max35Text());
                    }
            }
            return null;
        }
        
        @Override
        protected void endElement (ElementParser parser) throws SAXException {
            // Checks slot 0, the one slot either alternative uses.
            parser.checkLastMandatory(0);
        }
    }

    /**
     * Null until set by the value constructor or by parsing Cd or Prtry.
     */
    private CommunicationFormatChoice choice1;
    
    public CommunicationFormatChoice getChoice1() {
        return choice1;
    }

    
    public CommunicationFormat1Choice(CommunicationFormatChoice value) {
        this.choice1 = value;
    }

    
    public CommunicationFormat1Choice() {
    }

    
    @Override
    protected BaseElement createChild (ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (CommunicationFormatChoice.matches(parser, uri, localName) && parser.allowChild(0)) {
            choice1 = new CommunicationFormatChoice();
            return choice1;
        }
        return null;
    }
    
    @Override
    protected void endElement (ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }
    
    @Override
    protected void printValue (XmlWriter out) {
        // Writes Cd or Prtry directly inside the parent element.
        choice1.printValue(out);
    }
}
