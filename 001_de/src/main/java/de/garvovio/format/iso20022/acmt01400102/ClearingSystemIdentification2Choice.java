/*
 * Models a clearing-system identification that holds either a code (Cd) or a proprietary text
 * (Prtry), never both. When parsing, the outer createChild tests each incoming tag with the static
 * matches helper and creates one ClearingSystemChoice, which then builds the chosen value through
 * setElement. Writing hands straight over to that inner choice, so no extra element sits between
 * the parent and Cd or Prtry. Code builds instances with fromCd or fromPrtry and passes the result
 * to the value constructor.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ClearingSystemIdentification2Choice extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Holds the single chosen alternative as a name and value pair kept by SingleElement; the name
     * is Cd or Prtry, and each getter looks the value up under its own name.
     */
    public static class ClearingSystemChoice extends SingleElement {
        private static final long serialVersionUID = 1L;
  
        protected ClearingSystemChoice(String name, BaseElement obj) {
            super(name, obj);
        }
  
        public ExternalClearingSystemIdentification1Code getCd () {
            return get(ExternalClearingSystemIdentification1Code.class, "Cd");
        }
        
        /**
         * The name and value constructor is protected, so these factories are how outside code
         * fills the choice; each fixes the name to the tag that will be written for it.
         */
        public static ClearingSystemChoice fromCd (ExternalClearingSystemIdentification1Code obj) {
            return new ClearingSystemChoice("Cd", obj);
        }
        
        public Max35Text getPrtry () {
            return get(Max35Text.class, "Prtry");
        }
        
        public static ClearingSystemChoice fromPrtry (Max35Text obj) {
            return new ClearingSystemChoice("Prtry", obj);
        }
        
        public ClearingSystemChoice() {
        }
        
        /**
         * Static so the outer createChild can test a tag before any choice object exists; only Cd
         * or Prtry in the parent's namespace pass.
         */
        static boolean matches (ElementParser parser, String uri, String localName) {
            if (parser.isParentUri(uri)) {
                if ("Cd".equals(localName)) return true;
                if ("Prtry".equals(localName)) return true;
            }
            return false;
        }
        
        /**
         * Marks the choice as a sub-sequence rather than a wrapper element, which fits the outer
         * printValue printing the choice's content directly.
         */
        @Override
        protected boolean isSubSequence () {
            return true;
        }
        
        @Override
        protected BaseElement createChild (ElementParser parser, String uri, String localName, String qName)
                throws SAXException {
            if (parser.isParentUri(uri)) {
                // Both alternatives ask for the same child slot 0, because only one of them may
                // appear.
                if ("Cd".equals(localName) && parser.allowChild(0)) {
                        return setElement(localName, new ExternalClearingSystemIdentification1Code());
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
     * Stays null until the value constructor sets it or parsing meets a Cd or Prtry tag.
     */
    private ClearingSystemChoice choice1;
    
    public ClearingSystemChoice getChoice1() {
        return choice1;
    }

    
    public ClearingSystemIdentification2Choice(ClearingSystemChoice value) {
        this.choice1 = value;
    }

    
    public ClearingSystemIdentification2Choice() {
    }

    
    @Override
    protected BaseElement createChild (ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // The same start tag that matched here is also what the returned choice object goes on to
        // build its value from.
        if (ClearingSystemChoice.matches(parser, uri, localName) && parser.allowChild(0)) {
            choice1 = new ClearingSystemChoice();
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
        // Prints Cd or Prtry directly into the parent's element, with no
        // ClearingSystemIdentification2Choice tag of its own.
        choice1.printValue(out);
    }
}
