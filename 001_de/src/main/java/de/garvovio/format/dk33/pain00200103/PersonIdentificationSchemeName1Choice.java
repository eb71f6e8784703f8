/*
 * Models the name of a person identification scheme as one of two alternatives: a code under Cd or
 * free text under Prtry. Parsing runs through two createChild methods. The outer one accepts a tag
 * when the nested holder's static matches recognises Cd or Prtry in the parent namespace and
 * allowChild permits position 0, then stores a new holder in choice1. The holder's createChild
 * creates the code or text object and registers it with setElement. Built by hand, an instance
 * gets its holder from fromCd or fromPrtry via the constructor, and printValue requires that
 * holder.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentificationSchemeName1Choice extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Holds whichever alternative was chosen. The getters and factories must use the same two
     * strings, Cd and Prtry, because get looks values up by that name.
     */
    public static class PersonIdentificationSchemeName1Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;
        /** <h3>Cd - PersonIdentificationSchemeName1Choice/Cd</h3>
            <p>Identification scheme name, in a coded form as published in an external list.</p>
        */
        public ExternalPersonIdentification1Code getCd() {
            return get(ExternalPersonIdentification1Code.class, "Cd");
        }
        public static PersonIdentificationSchemeName1Choice_C1 fromCd(ExternalPersonIdentification1Code value) {
            return new PersonIdentificationSchemeName1Choice_C1("Cd", value);
        }
        /** <h3>Prtry - PersonIdentificationSchemeName1Choice/Prtry</h3>
            <p>Name of the identification scheme, in a free text form.</p>
        */
        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }
        public static PersonIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text value) {
            return new PersonIdentificationSchemeName1Choice_C1("Prtry", value);
        }
        
        
        public PersonIdentificationSchemeName1Choice_C1() {}
        protected PersonIdentificationSchemeName1Choice_C1(String name, BaseElement value) {
            super(name,value);
        }
        
        /**
         * Purely a name test: Cd or Prtry in a namespace accepted by isParentUri gives true, and
         * anything else gives false. Position rules are left to the caller's allowChild.
         */
        static boolean matches(ElementParser parser, String uri, String name) {
            if (parser.isParentUri(uri)) {
                if ("Cd".equals(name)) {
                    return true;
                }
                if ("Prtry".equals(name)) {
                    return true;
                }
            }
            return false;
        }
        
        /**
         * Marks the holder as a subsequence to the base class, because the outer createChild
         * returns it on a Cd or Prtry tag rather than a tag of its own.
         */
        @Override
        protected boolean isSubSequence() {
            return true;
        }
        
        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
                throws SAXException {
            if (parser.isParentUri(uri)) {
                // Both alternatives ask allowChild for position 0, so they compete for one slot.
                // Cd gives an ExternalPersonIdentification1Code, and Prtry gives a Max35Text.
                if ("Cd".equals(name) && parser.allowChild(0)) {
                    return setElement(name, new ExternalPersonIdentification1Code());
                }
                if ("Prtry".equals(name) && parser.allowChild(0)) {
                    return setElement(name, new Max35Text());
                }
            }
            return null;
        }
        
        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            // Checks position 0 when the holder's element closes.
            parser.checkLastMandatory(0);
        }
    }

    /** <h3>Choice - PersonIdentificationSchemeName1Choice/Choice</h3>
        <p>Contains a list of person identification schemes (coded or proprietary).</p>
    */
    private PersonIdentificationSchemeName1Choice_C1 choice1;
    public PersonIdentificationSchemeName1Choice_C1 getChoice1() {
        return choice1;
    }
    
    public PersonIdentificationSchemeName1Choice(PersonIdentificationSchemeName1Choice_C1 c1) {
        choice1 = c1;
    }

    public PersonIdentificationSchemeName1Choice() {}
    
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
            throws SAXException {
        // Returns null for any unmatched name, or when allowChild refuses position 0.
        if (PersonIdentificationSchemeName1Choice_C1.matches(parser, uri, name) && parser.allowChild(0)) {
             choice1 = new PersonIdentificationSchemeName1Choice_C1();
            return choice1;
        }
        return null;
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }
    
    @Override
    protected void printValue(XmlWriter writer) {
        choice1.printValue(writer);
    }
}
