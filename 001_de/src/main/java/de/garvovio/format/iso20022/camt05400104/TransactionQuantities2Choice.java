/*
 * Wraps a quantity choice in two layers. The outer element holds one
 * TransactionQuantities2Choice_C1, which keeps the alternative that appeared (Qty,
 * OrgnlAndCurFaceAmt or Prtry) through setElement under its element name. Each getter asks get for
 * its own name and type, so only the getter matching the stored alternative is meant to be read.
 * Outer parsing opens the inner object only for names that matches accepts. printValue delegates
 * to the inner object, so choice1 must be non-null before printing.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TransactionQuantities2Choice extends BaseElement {

    private static final long serialVersionUID = 1L;

    public static class TransactionQuantities2Choice_C1 extends SingleElement {

        private static final long serialVersionUID = 1L;

        /**
         * The from factories use this constructor to pair an element name with its value. It is
         * protected, so outside code builds choices through those factories.
         */
        protected TransactionQuantities2Choice_C1(String xmlname, BaseElement parent) {
            super(xmlname, parent);
        }

        public FinancialInstrumentQuantityChoice getQty() {
            return get(FinancialInstrumentQuantityChoice.class, "Qty");
        }

        /**
         * Builds a choice in code that holds a Qty value, read back through getQty.
         */
        public static TransactionQuantities2Choice_C1 fromQty(FinancialInstrumentQuantityChoice child) {
            return new TransactionQuantities2Choice_C1("Qty", child);
        }

        public OriginalAndCurrentQuantities1 getOrgnlAndCurFaceAmt() {
            return get(OriginalAndCurrentQuantities1.class, "OrgnlAndCurFaceAmt");
        }

        public static TransactionQuantities2Choice_C1 fromOrgnlAndCurFaceAmt(OriginalAndCurrentQuantities1 child) {
            return new TransactionQuantities2Choice_C1("OrgnlAndCurFaceAmt", child);
        }

        public ProprietaryQuantity1 getPrtry() {
            return get(ProprietaryQuantity1.class, "Prtry");
        }

        public static TransactionQuantities2Choice_C1 fromPrtry(ProprietaryQuantity1 child) {
            return new TransactionQuantities2Choice_C1("Prtry", child);
        }


        public TransactionQuantities2Choice_C1() {
            super();
        }

        /**
         * Accepts the three alternative names only when the parser's isParentUri check passes for
         * the namespace. For example, Prtry in that namespace returns true, and any other name
         * returns false.
         */
        static boolean matches(ElementParser parser, String namespaceURI, String localName) {
            if (!parser.isParentUri(namespaceURI)) { return false; }
            if ("Qty".equals(localName)) { return true; }
            if ("OrgnlAndCurFaceAmt".equals(localName)) { return true; }
            if ("Prtry".equals(localName)) { return true; }
            return false;
        }

        @Override
        protected boolean isSubSequence() { return true; }

        @Override
        protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
                throws SAXException {
            if (!parser.isParentUri(namespaceURI)) { return null; }
            // Every alternative checks the same index 0, because only one of them fills the single
            // slot.
            if ("Qty".equals(localName) && parser.allowChild(0)) {
                return this.setElement(localName, new FinancialInstrumentQuantityChoice());
            }
            if ("OrgnlAndCurFaceAmt".equals(localName) && parser.allowChild(0)) {
                return this.setElement(localName, new OriginalAndCurrentQuantities1());
            }
            if ("Prtry".equals(localName) && parser.allowChild(0)) {
                return this.setElement(localName, new ProprietaryQuantity1());
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            // When the choice element closes, index 0, the slot shared by all three alternatives,
            // goes through the parser's mandatory check.
            parser.checkLastMandatory(0);
        }

    }

    private TransactionQuantities2Choice_C1 choice1;
    public TransactionQuantities2Choice_C1 getChoice1() {return choice1;}

    /**
     * Lets code build the outer element around a ready-made choice without parsing.
     */
    public TransactionQuantities2Choice(TransactionQuantities2Choice_C1 child) {
        this.choice1 = child;
    }


    public TransactionQuantities2Choice() {
        super();
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
            throws SAXException {
        if (!TransactionQuantities2Choice_C1.matches(parser, namespaceURI, localName)) { return null; }
        // Each time the parser admits a matching child, a new inner choice replaces any earlier
        // one.
        if (parser.allowChild(0)) {
            choice1 = new TransactionQuantities2Choice_C1();
            return choice1;
        }
        return null;
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter xml) {
        // Throws NullPointerException if choice1 is still null, for example after the no-arg
        // constructor with nothing parsed.
        choice1.printValue(xml);

    }
}
