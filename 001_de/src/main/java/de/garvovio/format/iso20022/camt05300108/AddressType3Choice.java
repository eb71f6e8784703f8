/*
 * Parses and writes a choice element whose content is exactly one of two alternatives: Cd, holding
 * an address type code, or Prtry, holding a generic identification. The outer class keeps a single
 * AddressType3Choice_C1 in choice1. While parsing, createChild uses C1.matches to recognize either
 * name and creates an empty C1, and C1's own createChild stores the named child through
 * setElement. When built by hand, a C1 comes from fromCd or fromPrtry, which record the element
 * name alongside its value.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AddressType3Choice extends BaseElement {

    private static final long serialVersionUID = 1L;

    private AddressType3Choice_C1 choice1;
    public AddressType3Choice_C1 getChoice1() { return choice1;}

    /**
     * Holds one element name and its value through SingleElement; getCd and getPrtry read the
     * value back by type and name.
     */
    public static class AddressType3Choice_C1 extends SingleElement {

        private static final long serialVersionUID = 1L;

        protected AddressType3Choice_C1(
                String elementName, BaseElement value) {

            super(elementName, value);
        }

        public AddressType2Code getCd() {
            return get(AddressType2Code.class, "Cd");
        }
        public static AddressType3Choice_C1 fromCd(final AddressType2Code value) {
            return new AddressType3Choice_C1("Cd", value);
        }

        public GenericIdentification30 getPrtry() {
            return get(GenericIdentification30.class, "Prtry");
        }
        public static AddressType3Choice_C1 fromPrtry(final GenericIdentification30 value) {
            return new AddressType3Choice_C1("Prtry", value);
        }

        public AddressType3Choice_C1() {

        }

        /**
         * Only answers whether a name can start this choice and creates nothing; the outer
         * createChild relies on it to decide whether to build a C1.
         */
        static boolean matches(
                final ElementParser parser, final String uri,
                final String localName) {

            if(!parser.isParentUri(uri)) {
                return false;
            }

            if("Cd".equals(localName)) {
                return true;
            }

            if("Prtry".equals(localName)) {
                return true;
            }

            return false;
        }

        @Override
        protected boolean isSubSequence() {
            return true;
        }

        @Override
        protected BaseElement createChild(
                final ElementParser parser, final String uri,
                final String localName, final String qName) throws SAXException {

            if(!parser.isParentUri(uri)) {
                return null;
            }

            // Cd and Prtry both pass position 0 because they are alternatives at the same place,
            // not steps of a sequence.
            if("Cd".equals(localName) && parser.allowChild(0)) {
                return setElement(localName, new AddressType2Code());
            }
            if("Prtry".equals(localName) && parser.allowChild(0)) {
                return setElement(localName, new GenericIdentification30());
            }

            return null;
        }

        @Override
        protected void endElement(final ElementParser parser) throws SAXException {
            // Position 0 is the single position both alternatives share.
            parser.checkLastMandatory(0);
        }
    }

    public AddressType3Choice(AddressType3Choice_C1 choice1) {

        this.choice1 = choice1;

    }

    public AddressType3Choice() {

    }

    @Override
    protected BaseElement createChild(
            final ElementParser parser, final String uri,
            final String localName, final String qName) throws SAXException {

        // The namespace test sits inside matches, so no separate isParentUri check is needed here.
        if(AddressType3Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {

            return choice1 = new AddressType3Choice_C1();
        }

        return null;
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(final XmlWriter writer) {
        // choice1 is written through its own printValue rather than writeNamespacedElement, so
        // this method writes no element for choice1 itself. choice1 must be set before printing
        // because it is dereferenced directly.
        choice1.printValue(writer);
    }
}
