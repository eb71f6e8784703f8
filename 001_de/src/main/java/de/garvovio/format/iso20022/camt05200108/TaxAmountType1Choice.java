/*
 * Holds one of two alternatives, either a code (Cd) or a proprietary text (Prtry), and reads and
 * writes it as XML. When parsing, the outer createChild checks the child name with
 * TaxAmountType1Choice_C1.matches. It then stores a fresh wrapper in choice1, and the wrapper's
 * own createChild builds the matching value object through setElement. To build one by hand, use
 * the fromCd or fromPrtry factory and pass the result to the constructor. Writing hands straight
 * over to the wrapper's printValue.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxAmountType1Choice extends BaseElement {
    private static final long serialVersionUID = 1L;

    private TaxAmountType1Choice_C1 choice1;

    /**
     * Keeps the chosen alternative as a name and value pair in SingleElement; getCd and getPrtry
     * fetch it by type and by the names "Cd" or "Prtry".
     */
    public static class TaxAmountType1Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;

        protected TaxAmountType1Choice_C1(String name, BaseElement value) {
            super(name, value);
        }

        public ExternalTaxAmountType1Code getCd() {
            return get(ExternalTaxAmountType1Code.class, "Cd");
        }

        public static TaxAmountType1Choice_C1 fromCd(ExternalTaxAmountType1Code value) {
            return new TaxAmountType1Choice_C1("Cd", value);
        }


        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }

        public static TaxAmountType1Choice_C1 fromPrtry(Max35Text value) {
            return new TaxAmountType1Choice_C1("Prtry", value);
        }


        public TaxAmountType1Choice_C1() {
        }

        /**
         * Lets the outer createChild test a child before it creates a wrapper: only Cd or Prtry in
         * the parent namespace return true, so any other name makes the outer method return null.
         */
        static boolean matches(ElementParser p, String uri, String n) {
        if (p.isParentUri(uri)) {
            if ("Cd".equals(n)) {
                return true;
            } else if ("Prtry".equals(n)) {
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
        protected BaseElement createChild(ElementParser p, String uri, String n, String q) throws SAXException {
        if (p.isParentUri(uri)) {
            // Both branches check position 0, because either alternative fills the same single
            // slot.
            if ("Cd".equals(n) && p.allowChild(0)) {
                return setElement(n, new ExternalTaxAmountType1Code());
            } else if ("Prtry".equals(n) && p.allowChild(0)) {
                return setElement(n, new Max35Text());
            }
        }
        return null;
        }

        @Override
        protected void endElement(ElementParser p) throws SAXException {
            p.checkLastMandatory(0);
        }
    }



    public TaxAmountType1Choice_C1 getChoice1() {
        return choice1;
    }

    public TaxAmountType1Choice(TaxAmountType1Choice_C1 value) {
        choice1 = value;
    }

    public TaxAmountType1Choice() {
    }

    @Override
    protected BaseElement createChild(ElementParser p, String uri, String n, String q) throws SAXException {
        // The new wrapper is stored in choice1 and also returned, so the parser fills the very
        // instance the getter will later hand out.
        if (TaxAmountType1Choice_C1.matches(p, uri, n) && p.allowChild(0))
            return choice1 = new TaxAmountType1Choice_C1();
        return null;
    }

    @Override
    protected void endElement(ElementParser p) throws SAXException {
        p.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter p) {
        choice1.printValue(p);
    }
    
}
