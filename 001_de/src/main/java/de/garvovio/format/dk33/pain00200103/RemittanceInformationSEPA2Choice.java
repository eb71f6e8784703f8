package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Holds either unstructured text, Ustrd, or a structured block, Strd, through choice1. printValue
 * writes only what choice1 holds.
 */
public class RemittanceInformationSEPA2Choice extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Stores the single chosen option as an element name plus its element. That name decides which
     * getter finds it.
     */
    public static class RemittanceInformationSEPA2Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;
        /** <h3>Ustrd - RemittanceInformationSEPA2Choice/Ustrd</h3>
            <p>Information supplied to enable the matching/reconciliation of an entry with the items that the payment is intended to settle such as commercial invoices in an accounts' receivable system in an unstructured form.</p>
        */
        public Max140Text getUstrd() {
            return get(Max140Text.class, "Ustrd");
        }
        /**
         * The name given here must be the same string that getUstrd passes to get. The same rule
         * holds for fromStrd and getStrd.
         */
        public static RemittanceInformationSEPA2Choice_C1 fromUstrd(Max140Text value) {
            return new RemittanceInformationSEPA2Choice_C1("Ustrd", value);
        }
        /** <h3>Strd - RemittanceInformationSEPA2Choice/Strd</h3>
            <p>Information supplied to enable the matching/reconciliation of an entry with the items that the payment is intended to settle such as commercial invoices in an accounts' receivable system in a structured form.</p>
        */
        public StructuredRemittanceInformationSEPA2 getStrd() {
            return get(StructuredRemittanceInformationSEPA2.class, "Strd");
        }
        public static RemittanceInformationSEPA2Choice_C1 fromStrd(StructuredRemittanceInformationSEPA2 value) {
            return new RemittanceInformationSEPA2Choice_C1("Strd", value);
        }
        
        
        public RemittanceInformationSEPA2Choice_C1() {}
        protected RemittanceInformationSEPA2Choice_C1(String name, BaseElement value) {
            super(name,value);
        }
        
        /**
         * Must accept exactly the names that createChild below accepts. If the two lists differ,
         * the outer class either never builds the holder or builds one that refuses its child.
         */
        static boolean matches(ElementParser parser, String uri, String name) {
            if (parser.isParentUri(uri)) {
                if ("Ustrd".equals(name)) {
                    return true;
                }
                if ("Strd".equals(name)) {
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
        protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
                throws SAXException {
            if (parser.isParentUri(uri)) {
                // Both options share child index 0, since only one of them appears.
                if ("Ustrd".equals(name) && parser.allowChild(0)) {
                    return setElement(name, new Max140Text());
                }
                if ("Strd".equals(name) && parser.allowChild(0)) {
                    return setElement(name, new StructuredRemittanceInformationSEPA2());
                }
            }
            return null;
        }
        
        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }
    }

    /** <h3>Choice - RemittanceInformationSEPA2Choice/Choice</h3>
        <p>Information supplied to enable the matching of an entry with the items that the payment is intended to settle, such as commercial invoices in an accounts' receivable system.</p>
    */
    private RemittanceInformationSEPA2Choice_C1 choice1;
    public RemittanceInformationSEPA2Choice_C1 getChoice1() {
        return choice1;
    }
    
    public RemittanceInformationSEPA2Choice(RemittanceInformationSEPA2Choice_C1 c1) {
        choice1 = c1;
    }

    public RemittanceInformationSEPA2Choice() {}
    
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
            throws SAXException {
        // choice1 is built only for Ustrd or Strd. Any other name returns null.
        if (RemittanceInformationSEPA2Choice_C1.matches(parser, uri, name) && parser.allowChild(0)) {
             choice1 = new RemittanceInformationSEPA2Choice_C1();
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
        // choice1 is null after the no-argument constructor until parsing or the other constructor
        // sets it. Printing before that throws NullPointerException.
        choice1.printValue(writer);
    }
}
