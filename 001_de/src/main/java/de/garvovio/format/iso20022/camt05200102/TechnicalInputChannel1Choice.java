/*
 * Models a choice element whose content is either a Cd code or a Prtry text. The outer createChild
 * asks the nested wrapper's static matches whether the incoming name is one of the two
 * alternatives. It then stores a new, empty wrapper in choice1 and returns it. The wrapper's own
 * createChild builds the chosen child and records it with setElement. For output, printValue hands
 * off to that same wrapper.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/** 
 * This is generated based on ISO camt.052.001.02
 * 
 *  
 */
public class TechnicalInputChannel1Choice extends BaseElement {

    private static final long serialVersionUID = 1L;
    
    /**
     * Holds the chosen alternative together with the element name it was stored under, which the
     * getters use for lookup.
     */
    public static class TechnicalInputChannel1Choice_C1 extends SingleElement {
        
        private static final long serialVersionUID = 1L;

        protected TechnicalInputChannel1Choice_C1(String name, BaseElement element) {
            super(name, element);
        }

    
        
        /**
         * Looks up the child stored under the name Cd through SingleElement.get.
         */
        public ExternalTechnicalInputChannel1Code getCd() {
            return get(ExternalTechnicalInputChannel1Code.class, "Cd");
        }

        public static TechnicalInputChannel1Choice_C1 fromCd(ExternalTechnicalInputChannel1Code value) {
            return new TechnicalInputChannel1Choice_C1("Cd", value);
        }

                
        
        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }

        public static TechnicalInputChannel1Choice_C1 fromPrtry(Max35Text value) {
            return new TechnicalInputChannel1Choice_C1("Prtry", value);
        }

                
          

        public TechnicalInputChannel1Choice_C1() {
        }

        /**
         * This is a static pre-check used by the outer createChild. It returns true only when the
         * parser accepts parentUri and localName is Cd or Prtry, so a name such as Foo gives false
         * and no wrapper is created.
         */
        static boolean matches(ElementParser parser, String parentUri, String localName) {
            if (parser.isParentUri(parentUri)) {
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
        protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
            if (parser.isParentUri(parentUri)) {  
                // ELEMENT_CD and ELEMENT_PRTRY are both 0, so whichever alternative arrives, the
                // parser is asked about the same position.
                if ("Cd".equals(localName) && parser.allowChild(ELEMENT_CD)) {
                    return setElement(localName, new ExternalTechnicalInputChannel1Code());
                }
                if ("Prtry".equals(localName) && parser.allowChild(ELEMENT_PRTRY)) {
                    return setElement(localName, new Max35Text());
                }
                         
            }
            
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            // This wrapper uses only position 0, so that is the index given to the mandatory check
            // on close.
            parser.checkLastMandatory(0);
        }
    }


    
    /**
     * Stays null until it is set by the constructor or by parsing.
     */
    private TechnicalInputChannel1Choice_C1 choice1;

    /**
     * A choice/selection.
     */
    public TechnicalInputChannel1Choice_C1 getChoice1() {
        return choice1;
    }

    
    
    

    public TechnicalInputChannel1Choice(TechnicalInputChannel1Choice_C1 choice1) {
        this.choice1 = choice1;
    }

    public TechnicalInputChannel1Choice() {
    }
    

          
    private final static int ELEMENT_CD = 0;
    private final static int ELEMENT_PRTRY = 0;
    
    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
       
        // The wrapper is created empty here; the Cd or Prtry element is built afterwards by the
        // wrapper's own createChild.
        if (TechnicalInputChannel1Choice_C1.matches(parser, parentUri, localName)) {        
            if (parser.allowChild(0)) {
                choice1 = new TechnicalInputChannel1Choice_C1();
                return choice1;
            }
        }
        return null;
    }
    
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }
    @Override
    protected void printValue(XmlWriter writer) {
        // Writing is delegated to the wrapper, so choice1 must be set beforehand, or this throws
        // NullPointerException.
        choice1.printValue(writer);
    }
}
