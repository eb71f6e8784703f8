/*
 * Models a choice between a code and a proprietary text for a tax amount type. The outer element
 * holds one TaxAmountType1Choice_C1 wrapper. createChild uses the wrapper's static matches to
 * recognise either alternative, then creates the wrapper and returns it. The wrapper stores the
 * concrete child under its element name through SingleElement, and printValue delegates to it.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxAmountType1Choice extends BaseElement {
    private static final long serialVersionUID = 1l;


    /**
     * Choice between Cd and Prtry
     */
    public static class TaxAmountType1Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1l;

        /**
         * Keeps one element under the given name. Because this constructor is protected, the
         * public static fromCd and fromPrtry factories are how outside code builds a filled
         * wrapper.
         */
        protected TaxAmountType1Choice_C1(String name, BaseElement element) {
            super(name, element);
        }

        public ExternalTaxAmountType1Code getCd() {
            return get(ExternalTaxAmountType1Code.class, "Cd");
        }

        public static TaxAmountType1Choice_C1 fromCd(ExternalTaxAmountType1Code choice) {
            return new TaxAmountType1Choice_C1("Cd", choice);
        }

        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }

        public static TaxAmountType1Choice_C1 fromPrtry(Max35Text choice) {
            return new TaxAmountType1Choice_C1("Prtry", choice);
        }

        public TaxAmountType1Choice_C1() {
        }

        /**
         * A name-only test used by the outer createChild before it creates the wrapper. It does
         * not call allowChild; each caller does that separately.
         */
        static boolean matches(ElementParser parser, String namespaceURI, String localName) {
            if (parser.isParentUri(namespaceURI)) {
                if ("Cd".equals(localName)) return true;
                if ("Prtry".equals(localName)) return true;
            }
            return false;
        }

        @Override
        protected boolean isSubSequence() {
            return true;
        }

        @Override
        protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
            if (parser.isParentUri(namespaceURI)) {
                // Both alternatives use slot 0, the choice's single position. setElement stores
                // the new object under the local name, which is the same name getCd or getPrtry
                // passes to get.
                if ("Cd".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new ExternalTaxAmountType1Code());
                }
                if ("Prtry".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new Max35Text());
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }
    }


    private TaxAmountType1Choice_C1 choice1;

    public TaxAmountType1Choice_C1 getChoice1() {
        return choice1;
    }





    /** Creates the element with its mandatory choice. */
    public TaxAmountType1Choice(TaxAmountType1Choice_C1 choice1) {
        this.choice1=choice1;
    }


    public TaxAmountType1Choice() {
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
        // The wrapper is created as soon as Cd or Prtry appears in the parent namespace; any other
        // name returns null.
        if (TaxAmountType1Choice_C1.matches(parser, namespaceURI, localName) && parser.allowChild(0)) {
            choice1 = new TaxAmountType1Choice_C1();
            return choice1;
        }
        return null;
    }



    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter out) {

        // printValue is called directly on choice1, so it must be set, by the one-argument
        // constructor or by parsing, before this element is printed.
        choice1.printValue(out);

    }

}
