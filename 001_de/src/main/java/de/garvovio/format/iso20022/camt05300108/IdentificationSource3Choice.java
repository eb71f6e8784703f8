/*
 * Holds a source of identification that is either a code (Cd) or a proprietary text (Prtry), as an
 * XML choice element. The outer class keeps one IdentificationSource3Choice_C1 holder. createChild
 * creates that holder when the static matches test sees Cd or Prtry in the parent namespace, and
 * the holder in turn creates and stores the chosen child under its element name. Code that builds
 * a value picks the branch with fromCd or fromPrtry and passes the holder to the constructor.
 * printValue writes no wrapper of its own and hands all output to the holder.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class IdentificationSource3Choice extends BaseElement {
    private static final long serialVersionUID = 1;
    
    /**
     * Stores the selected child under its element name, so getCd and getPrtry look it up by both
     * type and name.
     */
    public static class IdentificationSource3Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1;

        protected IdentificationSource3Choice_C1(String name,BaseElement value) {
            super(name,value);
        }
        
        public ExternalFinancialInstrumentIdentificationType1Code getCd() {
            return (ExternalFinancialInstrumentIdentificationType1Code)this.get(ExternalFinancialInstrumentIdentificationType1Code.class,"Cd");
        }

        public static IdentificationSource3Choice_C1 fromCd(ExternalFinancialInstrumentIdentificationType1Code value) {
            return new IdentificationSource3Choice_C1("Cd",value);
        }
        
        public Max35Text getPrtry() {
            return (Max35Text)this.get(Max35Text.class,"Prtry");
        }

        public static IdentificationSource3Choice_C1 fromPrtry(Max35Text value) {
            return new IdentificationSource3Choice_C1("Prtry",value);
        }
        
        public IdentificationSource3Choice_C1() {
        }

        /**
         * Static and package-private, so the outer createChild can test a name before any holder
         * exists.
         */
        static boolean matches(ElementParser elementParser,String namespaceURI,String localName) {
            if (elementParser.isParentUri(namespaceURI)) {
                if ("Cd".equals(localName)) return true;
                if ("Prtry".equals(localName)) return true;
            }
            return false;
        }

        @Override protected boolean isSubSequence() {
            return true;
        }

        @Override protected BaseElement createChild(ElementParser elementParser, String namespaceURI, String localName, String qName) throws SAXException
        {
            if (elementParser.isParentUri(namespaceURI)) {
                // Both branches pass index 0, because the two names are alternatives for the same
                // single slot.
                if ("Cd".equals(localName) && elementParser.allowChild(0)) {
                    return setElement(localName,new ExternalFinancialInstrumentIdentificationType1Code());
                }
                if ("Prtry".equals(localName) && elementParser.allowChild(0)) {
                    return setElement(localName,new Max35Text());
                }
            }
            return null;
        }
        @Override protected void endElement(ElementParser elementParser) throws SAXException
        {
            elementParser.checkLastMandatory(0);
        }
        
    }

    private IdentificationSource3Choice_C1 choice1;
    
    public IdentificationSource3Choice_C1 getChoice1() { return choice1; }
    
    public IdentificationSource3Choice(IdentificationSource3Choice_C1 choice1) {
        this.choice1 = choice1;
    }

    public IdentificationSource3Choice() {
    }

    @Override protected BaseElement createChild(ElementParser elementParser, String namespaceURI, String localName, String qName) throws SAXException
    {
        // Any name outside the two branches returns null without creating a holder.
        if (IdentificationSource3Choice_C1.matches(elementParser,namespaceURI,localName) && elementParser.allowChild(0)) {
            this.choice1 = new IdentificationSource3Choice_C1();
            return this.choice1;
        }
        return null;
    }
    @Override protected void endElement(ElementParser elementParser) throws SAXException
    {
        // Index 0 is the holder's slot, the only child the outer element declares.
        elementParser.checkLastMandatory(0);
    }
    @Override protected void printValue(XmlWriter out)
    {
        choice1.printValue(out);
    }
}
