package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Type of amount provided in the tax details.
 */

public class TaxAmountType1Choice extends BaseElement {

    private static final long serialVersionUID = 1;

    /**
     * Type of amount provided in the tax details expressed as a code.
     */
    public static class TaxAmountType1Choice_C1 extends SingleElement {

        private static final long serialVersionUID = 1;

        /**
         * Type of amount provided in the tax details expressed as a code.
         */
        public ExternalTaxAmountType1Code getCd() {
            // Looks the value up by the name it was stored under, "Cd", which must match the name
            // used in fromCd and createChild.
            return get(ExternalTaxAmountType1Code.class, "Cd");
        }

        /**
         * Type of amount provided in the tax details expressed as a code.
         */
        public static TaxAmountType1Choice_C1 fromCd(ExternalTaxAmountType1Code value) {
            return new TaxAmountType1Choice_C1("Cd", value);
        }

        /**
         * Type of amount provided in the tax details expressed as free format text.
         */
        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }

        /**
         * Type of amount provided in the tax details expressed as free format text.
         */
        public static TaxAmountType1Choice_C1 fromPrtry(Max35Text value) {
            return new TaxAmountType1Choice_C1("Prtry", value);
        }

        /**
         * Initializes this instance.
         */
        protected TaxAmountType1Choice_C1(String name, BaseElement value) {
            super(name, value);
        }

        /**
         * Initializes this instance.
         */
        public TaxAmountType1Choice_C1() {
            super();
        }

        /**
         * Lets the outer class recognise either alternative by name and namespace before it
         * creates this wrapper. Keep these names in step with createChild.
         */
        static boolean matches(ElementParser parser, String uri, String localName) {
            if (parser.isParentUri(uri)) {
                if ("Cd".equals(localName)) return true;
                if ("Prtry".equals(localName)) return true;
            }
            return false;
        }

        @Override
        protected boolean isSubSequence() {
            // Cd or Prtry sits directly inside the enclosing element: the outer printValue writes
            // this object's content without a tag of its own.
            return true;
        }

        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
            if (parser.isParentUri(uri)) {
                // Cd and Prtry both use position 0 because they are alternatives for one slot.
                // setElement records which name was seen, so get and printing can tell them apart.
                if ("Cd".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new ExternalTaxAmountType1Code());
                if ("Prtry".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new Max35Text());
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            // Position 0 is the single slot that either Cd or Prtry fills.
            parser.checkLastMandatory(0);
        }
    }

    /**
     * Type of amount provided in the tax details.
     */
    private TaxAmountType1Choice_C1 choice1;

    /**
     * Type of amount provided in the tax details.
     */
    public TaxAmountType1Choice_C1 getChoice1() {
        return choice1;
    }

    /**
     * Initializes this instance.
     */
    public TaxAmountType1Choice() {
        super();
    }

    /**
     * Initializes this instance.
     */
    public TaxAmountType1Choice(TaxAmountType1Choice_C1 choice1) {
        super();
        this.choice1 = choice1;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qname) throws SAXException {
        // matches already checks the namespace, so no separate isParentUri test is needed here.
        if (TaxAmountType1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
            return choice1 = new TaxAmountType1Choice_C1();
        return null;      
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter mw) {
        // choice1 must be set before printing. After the no-argument constructor with nothing
        // parsed it is null, and this call throws NullPointerException.
        choice1.printValue(mw);
    }

}
