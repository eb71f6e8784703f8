/*
 * Holds one of two alternative children, Cd or Prtry, giving a garnishment type, for both parsing
 * and writing. When parsing, the outer createChild asks the nested wrapper's static matches method
 * whether the incoming name is one of the alternatives. If it is, it creates the wrapper, keeps it
 * in choice1 and returns it, and the wrapper's createChild then builds an
 * ExternalGarnishmentType1Code or a Max35Text and stores it under its name with setElement. Code
 * building a message picks an alternative with fromCd or fromPrtry and passes it to the
 * constructor, and printing is delegated to the wrapper.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GarnishmentType1Choice extends BaseElement {

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Keeps the chosen alternative together with its element name; getCd and getPrtry look it up
     * with the same name strings that the factories and createChild store it under.
     */
    public static class GarnishmentType1Choice_C1 extends SingleElement {

        /**
         * Serial Version UID
         */
        private static final long serialVersionUID = 1L;
        
        protected GarnishmentType1Choice_C1(String element, BaseElement value) {
            super(element, value);
        }

        public ExternalGarnishmentType1Code getCd() {
            return get(ExternalGarnishmentType1Code.class, "Cd");
        }

        public static GarnishmentType1Choice_C1 fromCd(ExternalGarnishmentType1Code value) {
            return new GarnishmentType1Choice_C1("Cd", value);
        }

        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }

        public static GarnishmentType1Choice_C1 fromPrtry(Max35Text value) {
            return new GarnishmentType1Choice_C1("Prtry", value);
        }

        public GarnishmentType1Choice_C1() {
        }
        
        /**
         * True only for Cd or Prtry in the parent's namespace, the same names createChild accepts,
         * so the outer element creates a wrapper only for children it can hold.
         */
        static boolean matches(ElementParser parser, String ns, String localName) {
            if(parser.isParentUri(ns)) {
                if ("Cd".equals(localName)) {
                    return true;
                } else             if ("Prtry".equals(localName)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected boolean isSubSequence() {
            return true;
        }

        /**
         * Both alternatives claim position 0, so they compete for one slot; the new child is
         * stored under its local name and returned, and anything else yields null.
         */
        protected BaseElement createChild(ElementParser parser, String ns, String localName, String uri) throws SAXException {
            if(parser.isParentUri(ns)) {
                if ("Cd".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new ExternalGarnishmentType1Code());
                } else             if ("Prtry".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new Max35Text());
                }
            }
            return null;
        }        
        
        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            // Checks the shared index 0 that both alternatives use.
            parser.checkLastMandatory(0);
        }
    }

    /**
     * Null until set by the one-argument constructor or assigned in createChild.
     */
    private GarnishmentType1Choice_C1 choice1;

    public GarnishmentType1Choice_C1 getChoice1() {
        return choice1;
    }

    public GarnishmentType1Choice(GarnishmentType1Choice_C1 value) {
        this.choice1 = value;
    }
    
    
    public GarnishmentType1Choice() {}

    protected BaseElement createChild(ElementParser parser, String ns, String localName, String uri) throws SAXException {
        // The name check in matches runs before allowChild(0), so only a recognised alternative
        // claims the outer position.
        if(GarnishmentType1Choice_C1.matches(parser, ns, localName) && parser.allowChild(0)) {
            return choice1 = new GarnishmentType1Choice_C1();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
        
    }
    
    /**
     * Emits nothing for the wrapper itself, only what the chosen alternative prints.
     */
    protected void printValue(XmlWriter writer) {
        choice1.printValue(writer);
    }

}
