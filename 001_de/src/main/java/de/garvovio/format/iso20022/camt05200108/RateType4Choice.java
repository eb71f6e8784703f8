/*
 * Models a rate type that is either a Pctg percentage of type PercentageRate or Othr text of type
 * Max35Text, exactly one at a time. The outer class stores the chosen alternative in choice1.
 * While parsing, RateType4Choice_C1.matches decides whether an incoming name belongs to this
 * choice before the holder is created. The holder's own createChild then builds the PercentageRate
 * or Max35Text under that name. Both alternatives use child index 0, and printValue delegates to
 * the holder, so choice1 has to be filled first.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class RateType4Choice extends BaseElement {
    private static final long serialVersionUID = 1L;
    
    /**
     * Stores a name and value pair in which the name, Pctg or Othr, tells which getter returns the
     * value. Code outside the parser creates instances through fromPctg or fromOthr.
     */
    public static class RateType4Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;
        
        protected RateType4Choice_C1(String name, BaseElement value) {
            super(name, value);
        }
        public PercentageRate getPctg() {
            return get(PercentageRate.class, "Pctg");
        }
        public static RateType4Choice_C1 fromPctg(PercentageRate value) {
            return new RateType4Choice_C1("Pctg", value);
        }
        public Max35Text getOthr() {
            return get(Max35Text.class, "Othr");
        }
        public static RateType4Choice_C1 fromOthr(Max35Text value) {
            return new RateType4Choice_C1("Othr", value);
        }
        
        public RateType4Choice_C1() { }
        /**
         * Returns false for any namespace the parser does not treat as the parent's, then accepts
         * only Pctg and Othr, matching the names createChild handles.
         */
        static boolean matches(ElementParser p, String namespaceURI, String localName) {
            if (!p.isParentUri(namespaceURI)) return false;
            if ("Pctg".equals(localName)) return true;
            if ("Othr".equals(localName)) return true;
            return false;
        }
        protected boolean isSubSequence() { return true; }
        protected BaseElement createChild(ElementParser p, String namespaceURI, final String localName,
                String qName) throws SAXException {
            if (!p.isParentUri(namespaceURI)) return null;
            // Both branches check index 0 because Pctg and Othr are alternatives for the same
            // position, not consecutive elements.
            if ("Pctg".equals(localName) && p.allowChild(0))
                return setElement(localName, new PercentageRate());
            if ("Othr".equals(localName) && p.allowChild(0))
                return setElement(localName, new Max35Text());
            return null;
        }
        protected void endElement(ElementParser p) throws SAXException {
            p.checkLastMandatory(0);
        }
    }
    
    private RateType4Choice_C1 choice1;
    public RateType4Choice_C1 getChoice1() { return choice1; }
    
    public RateType4Choice(RateType4Choice_C1 choice1) {
        this.choice1 = choice1;
    }
    public RateType4Choice() { }
    @Override
    protected BaseElement createChild(ElementParser p, String namespaceURI, final String localName, String qName)
            throws SAXException {
        // Creating the holder and assigning choice1 in one expression ties what is parsed to what
        // printValue later writes.
        if (RateType4Choice_C1.matches(p, namespaceURI, localName) && p.allowChild(0))
            return (choice1 = new RateType4Choice_C1());
        return null;
    }
    @Override
    protected void endElement(ElementParser p) throws SAXException {
        p.checkLastMandatory(0);
    }
    @Override
    protected void printValue(XmlWriter w) {
        // Throws NullPointerException if choice1 was never set.
        choice1.printValue(w);
    }
}
