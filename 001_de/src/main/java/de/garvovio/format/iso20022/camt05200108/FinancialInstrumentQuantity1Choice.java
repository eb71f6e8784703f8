/*
 * Carries one choice among the child elements Unit, FaceAmt and AmtsdVal, both when parsing XML
 * and when writing it back. The outer class holds a single nested C1 holder. Its createChild asks
 * the static matches test whether an incoming element name belongs to the choice, and if so
 * creates an empty holder. The holder's own createChild builds the concrete value and stores it
 * through setElement under the tag name, which the getters later pass to get. Writing only
 * delegates to the holder's printValue.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialInstrumentQuantity1Choice extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Holds whichever alternative is present, keyed by the tag name given to the constructor or to
     * setElement. FaceAmt and AmtsdVal share the type ImpliedCurrencyAndAmount, so only that name
     * tells them apart.
     */
    public static class FinancialInstrumentQuantity1Choice_C1 extends SingleElement {

        private static final long serialVersionUID = 1L;

        protected FinancialInstrumentQuantity1Choice_C1(String name, BaseElement element) {
            super(name, element);
        }

        public DecimalNumber getUnit() {
            return get(DecimalNumber.class, "Unit");
        }

        /**
         * Each factory passes its own tag name, which must be the same literal that the matching
         * getter reads.
         */
        public static FinancialInstrumentQuantity1Choice_C1 fromUnit(
                DecimalNumber value) {
            return new FinancialInstrumentQuantity1Choice_C1("Unit", value);
        }

        public ImpliedCurrencyAndAmount getFaceAmt() {
            return get(ImpliedCurrencyAndAmount.class, "FaceAmt");
        }

        public static FinancialInstrumentQuantity1Choice_C1 fromFaceAmt(
                ImpliedCurrencyAndAmount value) {
            return new FinancialInstrumentQuantity1Choice_C1("FaceAmt", value);
        }

        public ImpliedCurrencyAndAmount getAmtsdVal() {
            return get(ImpliedCurrencyAndAmount.class, "AmtsdVal");
        }

        public static FinancialInstrumentQuantity1Choice_C1 fromAmtsdVal(
                ImpliedCurrencyAndAmount value) {
            return new FinancialInstrumentQuantity1Choice_C1("AmtsdVal", value);
        }

        public FinancialInstrumentQuantity1Choice_C1() {
            // Nothing to do
        }

        /**
         * Answers by namespace and name alone, without consulting allowChild, so the outer class
         * can decide whether to open a holder before any value exists. The three names here must
         * stay in step with those in createChild below.
         */
        static boolean matches(ElementParser iparser, String nsUri, String name) {
            if (iparser.isParentUri(nsUri)) {
                if ("Unit".equals(name)) {
                    return true;
                }
                if ("FaceAmt".equals(name)) {
                    return true;
                }
                if ("AmtsdVal".equals(name)) {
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
        protected BaseElement createChild(ElementParser iparser, String nsUri, String name, String qName) throws SAXException {
            if (iparser.isParentUri(nsUri)) {
                // Every alternative passes index 0, the same single slot. A name that matches none
                // of them, or an element outside the parent namespace, gets null.
                if ("Unit".equals(name) && iparser.allowChild(0)) {
                    return setElement(name, new DecimalNumber());
                }
                if ("FaceAmt".equals(name) && iparser.allowChild(0)) {
                    return setElement(name, new ImpliedCurrencyAndAmount());
                }
                if ("AmtsdVal".equals(name) && iparser.allowChild(0)) {
                    return setElement(name, new ImpliedCurrencyAndAmount());
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser iparser) throws SAXException {
            iparser.checkLastMandatory(0);
        }
    }

    private FinancialInstrumentQuantity1Choice_C1 choice1;

    public FinancialInstrumentQuantity1Choice_C1 getChoice1() {
        return choice1;
    }

    public FinancialInstrumentQuantity1Choice(FinancialInstrumentQuantity1Choice_C1 choice1) {
        this.choice1 = choice1;
    }

    public FinancialInstrumentQuantity1Choice() {
        // Nothing to do
    }

    @Override
    protected BaseElement createChild(ElementParser iparser, String nsUri, String name, String qName) throws SAXException {
        if (FinancialInstrumentQuantity1Choice_C1.matches(iparser, nsUri, name) && iparser.allowChild(0)) {
            // A new holder replaces any earlier one, so only the last matching element read is
            // kept.
            choice1 = new FinancialInstrumentQuantity1Choice_C1();
            return choice1;
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser iparser) throws SAXException {
        iparser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter owriter) {
        // choice1 must be set before printing; on a default-constructed instance that was never
        // parsed into, this call throws NullPointerException.
        choice1.printValue(owriter);
    }
}
