/*
 * Wraps a price choice in two layers. The outer element holds one TransactionPrice3Choice_C1, and
 * that inner object keeps whichever of DealPric or Prtry appeared. It stores the child through
 * setElement under its element name and reads it back by name through get. Parsing creates the
 * inner object only when matches accepts the child name, and printing delegates entirely to it.
 * choice1 must therefore be set, by the one-argument constructor or by parsing, before printValue
 * runs.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.ElementList;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TransactionPrice3Choice extends BaseElement {

    private static final long serialVersionUID = 1L;

    public static class TransactionPrice3Choice_C1 extends SingleElement {

        private static final long serialVersionUID = 1L;

        protected TransactionPrice3Choice_C1(String xmlname, BaseElement parent) {
            super(xmlname, parent);
        }

        public Price2 getDealPric() {
            return get(Price2.class, "DealPric");
        }

        /**
         * Builds a choice in code that pairs the name DealPric with the given price, the
         * counterpart to getDealPric.
         */
        public static TransactionPrice3Choice_C1 fromDealPric(Price2 child) {
            return new TransactionPrice3Choice_C1("DealPric", child);
        }

        /**
         * The lookup passes the raw ElementList class, so the cast to the generic list type is
         * unchecked.
         */
        @SuppressWarnings("unchecked")
        public ElementList<ProprietaryPrice2> getPrtrys() {
            return get(ElementList.class, "Prtry");
        }

        public static TransactionPrice3Choice_C1 fromPrtrys(ElementList<ProprietaryPrice2> child) {
            return new TransactionPrice3Choice_C1("Prtry", child);
        }


        public TransactionPrice3Choice_C1() {
            super();
        }

        /**
         * The outer class uses this name test to decide whether to open an inner choice at all. It
         * must list the same names that createChild below handles.
         */
        static boolean matches(ElementParser parser, String namespaceURI, String localName) {
            if (!parser.isParentUri(namespaceURI)) { return false; }
            if ("DealPric".equals(localName)) { return true; }
            if ("Prtry".equals(localName)) { return true; }
            return false;
        }

        @Override
        protected boolean isSubSequence() { return true; }

        @Override
        protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
                throws SAXException {
            if (!parser.isParentUri(namespaceURI)) { return null; }
            if ("DealPric".equals(localName) && parser.allowChild(0)) {
                return this.setElement(localName, new Price2());
            }
            if ("Prtry".equals(localName) && parser.allowOrIsChild(0)) {
                // Prtry is held as one ElementList of ProprietaryPrice2 named after the element,
                // not as a single value, and it is admitted through allowOrIsChild.
                return this.setElement(localName, new ElementList<>(ProprietaryPrice2.class, localName));
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }

    }

    private TransactionPrice3Choice_C1 choice1;
    public TransactionPrice3Choice_C1 getChoice1() {return choice1;}

    public TransactionPrice3Choice(TransactionPrice3Choice_C1 child) {
        this.choice1 = child;
    }


    public TransactionPrice3Choice() {
        super();
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
            throws SAXException {
        // Names that matches rejects return null before the parser is consulted.
        if (!TransactionPrice3Choice_C1.matches(parser, namespaceURI, localName)) { return null; }
        if (parser.allowChild(0)) {
            choice1 = new TransactionPrice3Choice_C1();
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
        // Throws NullPointerException when choice1 was never set, as after the no-arg constructor
        // with no parsed child.
        choice1.printValue(xml);

    }
}
