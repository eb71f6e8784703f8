/*
 * Represents a purpose given either as a Cd code of type ExternalPurpose1Code or as Prtry free
 * text of type Max35Text, and reads and writes it as XML. The outer class owns only choice1. Its
 * createChild asks Purpose2Choice_C1.matches whether the incoming name is one of the two
 * alternatives and, if so, creates and stores a new holder. The holder then turns the Cd or Prtry
 * element into a value through setElement. Both names are checked against child index 0, and
 * printValue forwards to the holder, so choice1 must be set before writing.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Purpose2Choice extends BaseElement {
    private static final long serialVersionUID = 1L;
    
    /**
     * Has one slot whose element name records which alternative is held. The fromCd and fromPrtry
     * factories set both the name and the value, and the getters ask get for the value by class
     * and name.
     */
    public static class Purpose2Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;
        
        protected Purpose2Choice_C1(String name, BaseElement value) {
            super(name, value);
        }
        public ExternalPurpose1Code getCd() {
            return get(ExternalPurpose1Code.class, "Cd");
        }
        public static Purpose2Choice_C1 fromCd(ExternalPurpose1Code value) {
            return new Purpose2Choice_C1("Cd", value);
        }
        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }
        public static Purpose2Choice_C1 fromPrtry(Max35Text value) {
            return new Purpose2Choice_C1("Prtry", value);
        }
        
        public Purpose2Choice_C1() { }
        /**
         * Must list exactly the names createChild accepts; a name added to only one of the two
         * methods would be either rejected or given a holder that cannot build it.
         */
        static boolean matches(ElementParser p, String namespaceURI, String localName) {
            if (!p.isParentUri(namespaceURI)) return false;
            if ("Cd".equals(localName)) return true;
            if ("Prtry".equals(localName)) return true;
            return false;
        }
        protected boolean isSubSequence() { return true; }
        protected BaseElement createChild(ElementParser p, String namespaceURI, final String localName,
                String qName) throws SAXException {
            if (!p.isParentUri(namespaceURI)) return null;
            if ("Cd".equals(localName) && p.allowChild(0))
                return setElement(localName, new ExternalPurpose1Code());
            if ("Prtry".equals(localName) && p.allowChild(0))
                return setElement(localName, new Max35Text());
            return null;
        }
        protected void endElement(ElementParser p) throws SAXException {
            p.checkLastMandatory(0);
        }
    }
    
    private Purpose2Choice_C1 choice1;
    public Purpose2Choice_C1 getChoice1() { return choice1; }
    
    public Purpose2Choice(Purpose2Choice_C1 choice1) {
        this.choice1 = choice1;
    }
    public Purpose2Choice() { }
    @Override
    protected BaseElement createChild(ElementParser p, String namespaceURI, final String localName, String qName)
            throws SAXException {
        // Returns the new holder after assigning it, so a second matching element in the same
        // parent would replace the earlier choice1.
        if (Purpose2Choice_C1.matches(p, namespaceURI, localName) && p.allowChild(0))
            return (choice1 = new Purpose2Choice_C1());
        return null;
    }
    @Override
    protected void endElement(ElementParser p) throws SAXException {
        p.checkLastMandatory(0);
    }
    @Override
    protected void printValue(XmlWriter w) {
        // Requires choice1 to be non-null, which holds only after the one-argument constructor or
        // a successful parse.
        choice1.printValue(w);
    }
}
