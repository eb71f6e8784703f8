/*
 * Models a communication method given either as a code from a fixed list (Cd) or as proprietary
 * text (Prtry). The outer createChild checks the tag with matches and creates a
 * CommunicationMethodChoice, which builds a CommunicationMethod2Code or a Max35Text for it. The
 * code alternative checks its own value when its element closes, and printValue writes only the
 * chosen alternative inside the parent.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CommunicationMethod2Choice extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Stores the one chosen alternative as a name and value pair; getCd and getPrtry read the
     * value under their own name.
     */
    public static class CommunicationMethodChoice extends SingleElement {
        private static final long serialVersionUID = 1L;
  
        protected CommunicationMethodChoice(String name, BaseElement obj) {
            super(name, obj);
        }
  
        /**
         * The Cd value is a CommunicationMethod2Code, which on parsing accepts only its five
         * listed codes.
         */
        public CommunicationMethod2Code getCd () {
            return get(CommunicationMethod2Code.class, "Cd");
        }
        
        public static CommunicationMethodChoice fromCd (CommunicationMethod2Code obj) {
            return new CommunicationMethodChoice("Cd", obj);
        }
        
        public Max35Text getPrtry () {
            return get(Max35Text.class, "Prtry");
        }
        
        public static CommunicationMethodChoice fromPrtry (Max35Text obj) {
            return new CommunicationMethodChoice("Prtry", obj);
        }
        
        public CommunicationMethodChoice() {
        }
        
        /**
         * Static check run before a choice object exists; it passes only Cd or Prtry in the
         * parent's namespace.
         */
        static boolean matches (ElementParser parser, String uri, String localName) {
            if (parser.isParentUri(uri)) {
                if ("Cd".equals(localName)) return true;
                if ("Prtry".equals(localName)) return true;
            }
            return false;
        }
        
        /**
         * Marks the choice as a sub-sequence, so its content stands directly in the enclosing
         * element.
         */
        @Override
        protected boolean isSubSequence () {
            return true;
        }
        
        @Override
        protected BaseElement createChild (ElementParser parser, String uri, String localName, String qName)
                throws SAXException {
            if (parser.isParentUri(uri)) {
                // Both alternatives share slot 0, because one excludes the other.
                if ("Cd".equals(localName) && parser.allowChild(0)) {
                        return setElement(localName, new CommunicationMethod2Code());
                    }
                if ("Prtry".equals(localName) && parser.allowChild(0)) {
                        return setElement(localName, new Max35Text());
                    }
            }
            return null;
        }
        
        @Override
        protected void endElement (ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }
    }

    /**
     * Null until the value constructor sets it or a Cd or Prtry tag is parsed.
     */
    private CommunicationMethodChoice choice1;
    
    public CommunicationMethodChoice getChoice1() {
        return choice1;
    }

    
    public CommunicationMethod2Choice(CommunicationMethodChoice value) {
        this.choice1 = value;
    }

    
    public CommunicationMethod2Choice() {
    }

    
    @Override
    protected BaseElement createChild (ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // The returned choice object goes on to build the value for this same tag.
        if (CommunicationMethodChoice.matches(parser, uri, localName) && parser.allowChild(0)) {
            choice1 = new CommunicationMethodChoice();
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
        // Prints the chosen alternative's tag straight into the parent, with no wrapper for the
        // choice.
        choice1.printValue(out);
    }
}
