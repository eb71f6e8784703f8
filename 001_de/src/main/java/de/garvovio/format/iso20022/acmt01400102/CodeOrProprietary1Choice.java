/*
 * Models a value that is either a short code of up to four characters (Cd) or a structured
 * proprietary identification (Prtry). The outer createChild checks a tag with matches, then
 * creates a CodeOrProprietaryChoice that builds a Max4Text or a GenericIdentification13 under the
 * tag's name. printValue writes only the chosen alternative, directly inside the parent element.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CodeOrProprietary1Choice extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Keeps exactly one alternative as a name and value pair; getCd and getPrtry each fetch the
     * value stored under their own name.
     */
    public static class CodeOrProprietaryChoice extends SingleElement {
        private static final long serialVersionUID = 1L;
  
        protected CodeOrProprietaryChoice(String name, BaseElement obj) {
            super(name, obj);
        }
  
        public Max4Text getCd () {
            return get(Max4Text.class, "Cd");
        }
        
        /**
         * fromCd and fromPrtry are the public way to fill the choice, since the two-argument
         * constructor is protected.
         */
        public static CodeOrProprietaryChoice fromCd (Max4Text obj) {
            return new CodeOrProprietaryChoice("Cd", obj);
        }
        
        public GenericIdentification13 getPrtry () {
            return get(GenericIdentification13.class, "Prtry");
        }
        
        public static CodeOrProprietaryChoice fromPrtry (GenericIdentification13 obj) {
            return new CodeOrProprietaryChoice("Prtry", obj);
        }
        
        public CodeOrProprietaryChoice() {
        }
        
        /**
         * Accepts only Cd or Prtry in the parent's namespace, and is static so it can run before a
         * choice object is created.
         */
        static boolean matches (ElementParser parser, String uri, String localName) {
            if (parser.isParentUri(uri)) {
                if ("Cd".equals(localName)) return true;
                if ("Prtry".equals(localName)) return true;
            }
            return false;
        }
        
        /**
         * Declares the choice a sub-sequence, so its children are read and written as if they
         * belonged to the enclosing element.
         */
        @Override
        protected boolean isSubSequence () {
            return true;
        }
        
        @Override
        protected BaseElement createChild (ElementParser parser, String uri, String localName, String qName)
                throws SAXException {
            if (parser.isParentUri(uri)) {
                // Cd and Prtry share slot 0 because they exclude each other.
                if ("Cd".equals(localName) && parser.allowChild(0)) {
                        return setElement(localName, new Max4Text());
                    }
                if ("Prtry".equals(localName) && parser.allowChild(0)) {
                        return setElement(localName, new GenericIdentification13());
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
     * Null until the value constructor runs or a matching tag is parsed.
     */
    private CodeOrProprietaryChoice choice1;
    
    public CodeOrProprietaryChoice getChoice1() {
        return choice1;
    }

    
    public CodeOrProprietary1Choice(CodeOrProprietaryChoice value) {
        this.choice1 = value;
    }

    
    public CodeOrProprietary1Choice() {
    }

    
    @Override
    protected BaseElement createChild (ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (CodeOrProprietaryChoice.matches(parser, uri, localName) && parser.allowChild(0)) {
            choice1 = new CodeOrProprietaryChoice();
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
        // Writes the chosen Cd or Prtry content straight into the parent, with no wrapper tag for
        // the choice.
        choice1.printValue(out);
    }
}
