/*
 * Holds one of five ways to express an amount: a lower bound, an upper bound, a from-to range, or
 * one of two plain amounts tagged EQAmt and NEQAmt. The outer element recognises any of the five
 * tags through the static matches test. It then creates an empty
 * ImpliedCurrencyAmountRange1Choice_C1 in choice1 and hands it to the parser, and the C1 builds
 * the concrete value. Because the same value class serves more than one tag, the stored tag name,
 * not the value's class, tells which alternative was chosen.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/** Choice of formats of the currency and amount range. */
public class ImpliedCurrencyAmountRange1Choice extends BaseElement {

    private static final long serialVersionUID = 1L;
    
    /**
     * Keeps the chosen alternative with its tag name. Code outside the parser builds one through
     * the five from-factories, since the two-argument constructor is protected.
     */
    public static class ImpliedCurrencyAmountRange1Choice_C1 extends SingleElement {

        private static final long serialVersionUID = 1L;

        /** Lower boundary amount of the range. */
        public AmountRangeBoundary1 getFrAmt() {
	    // getToAmt asks for the same class, so the tag name passed to get is the only thing that
	    // separates a lower bound from an upper bound.
	    return get(AmountRangeBoundary1.class, "FrAmt");
        }
        
        public static ImpliedCurrencyAmountRange1Choice_C1 fromFrAmt(AmountRangeBoundary1 value) {
            return new ImpliedCurrencyAmountRange1Choice_C1("FrAmt", value);
        }

        /** Upper boundary amount of the range. */
        public AmountRangeBoundary1 getToAmt() {
	    return get(AmountRangeBoundary1.class, "ToAmt");
        }
        
        public static ImpliedCurrencyAmountRange1Choice_C1 fromToAmt(AmountRangeBoundary1 value) {
            return new ImpliedCurrencyAmountRange1Choice_C1("ToAmt", value);
        }

        /** Amount of money eligible. */
        public FromToAmountRange1 getFrToAmt() {
	    return get(FromToAmountRange1.class, "FrToAmt");
        }
        
        public static ImpliedCurrencyAmountRange1Choice_C1 fromFrToAmt(FromToAmountRange1 value) {
            return new ImpliedCurrencyAmountRange1Choice_C1("FrToAmt", value);
        }

        /** Amount of money specified. */
        public ImpliedCurrencyAndAmount getEQAmt() {
	    return get(ImpliedCurrencyAndAmount.class, "EQAmt");
        }
        
        public static ImpliedCurrencyAmountRange1Choice_C1 fromEQAmt(ImpliedCurrencyAndAmount value) {
            return new ImpliedCurrencyAmountRange1Choice_C1("EQAmt", value);
        }

        /** Amount of money specified. */
        public ImpliedCurrencyAndAmount getNEQAmt() {
	    return get(ImpliedCurrencyAndAmount.class, "NEQAmt");
        }
        
        public static ImpliedCurrencyAmountRange1Choice_C1 fromNEQAmt(ImpliedCurrencyAndAmount value) {
            return new ImpliedCurrencyAmountRange1Choice_C1("NEQAmt", value);
        }


        protected ImpliedCurrencyAmountRange1Choice_C1(String tagName, BaseElement value) {
            super(tagName, value);
        }

        public ImpliedCurrencyAmountRange1Choice_C1() {
        }
        
        /**
         * Recognises the five tag names in this namespace without consulting allowChild, which
         * lets the outer createChild decide whether to create a C1. Any other tag gives false.
         */
        static boolean matches(ElementParser parser, String parentUri, String localName) {
            if (parser.isParentUri(parentUri)) {
                if ("FrAmt".equals(localName)) {
                   return true;
                }
                if ("ToAmt".equals(localName)) {
                   return true;
                }
                if ("FrToAmt".equals(localName)) {
                   return true;
                }
                if ("EQAmt".equals(localName)) {
                   return true;
                }
                if ("NEQAmt".equals(localName)) {
                   return true;
                }
                
            }
            return false;
        }

        @Override
        protected boolean isSubSequence() { return true; }

        @Override
        protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
            if (parser.isParentUri(parentUri)) {
                // Every alternative passes index 0 because only one of them is chosen. FrAmt and
                // ToAmt both get an AmountRangeBoundary1, told apart only by the tag name given to
                // setElement.
                if ("FrAmt".equals(localName) && parser.allowChild(0)) {
		    return setElement(localName, new AmountRangeBoundary1());
                }

                if ("ToAmt".equals(localName) && parser.allowChild(0)) {
		    return setElement(localName, new AmountRangeBoundary1());
                }

                if ("FrToAmt".equals(localName) && parser.allowChild(0)) {
		    return setElement(localName, new FromToAmountRange1());
                }

                // EQAmt and NEQAmt both use ImpliedCurrencyAndAmount. Its endElement checks the
                // value against a minimum of 0, inclusive, and limits it to 5 fraction digits and
                // 18 total digits.
                if ("EQAmt".equals(localName) && parser.allowChild(0)) {
		    return setElement(localName, new ImpliedCurrencyAndAmount());
                }

                if ("NEQAmt".equals(localName) && parser.allowChild(0)) {
		    return setElement(localName, new ImpliedCurrencyAndAmount());
                }

            }
            return null;
        }
        
        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }

    }

    private ImpliedCurrencyAmountRange1Choice_C1 choice1;

    public ImpliedCurrencyAmountRange1Choice_C1 getChoice1() {
        return choice1;
    }

    public ImpliedCurrencyAmountRange1Choice(ImpliedCurrencyAmountRange1Choice_C1 choice1) {
        super();
        this.choice1 = choice1;
    }

    public ImpliedCurrencyAmountRange1Choice() {}

    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
        // Tag names are matched first, so an unknown tag returns null before allowChild is asked.
        if (ImpliedCurrencyAmountRange1Choice_C1.matches(parser, parentUri, localName)  && parser.allowChild(0)) {
	    choice1 = new ImpliedCurrencyAmountRange1Choice_C1();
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
	// Needs a non-null choice1, set either by the constructor or by parsing. The C1 then writes
	// whichever alternative it holds, under that alternative's tag.
	choice1.printValue(writer);
    }
}
