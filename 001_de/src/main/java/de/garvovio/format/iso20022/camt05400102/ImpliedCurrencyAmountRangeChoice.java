/*
 * Models an element whose content is exactly one of five alternatives: FrAmt, ToAmt, FrToAmt,
 * EQAmt or NEQAmt. The chosen alternative is held in a nested SingleElement that records its name
 * together with its child. During parsing, the outer createChild uses matches to recognise any
 * alternative name and creates an empty holder; the holder's own createChild then builds the child
 * type for that name. Code that builds a value by hand uses the static from methods, and the get
 * methods read the child back by name. The outer printValue delegates entirely to the holder.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ImpliedCurrencyAmountRangeChoice extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * The holder keeps one alternative as a name paired with a child element. Each get method asks
     * get for the child stored under its own name and expected class.
     */
    public static class ImpliedCurrencyAmountRangeChoice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;

        /**
         * This constructor is protected, so outside code goes through the from factories, which
         * pair each name with its child type. FrAmt and ToAmt both carry AmountRangeBoundary1, and
         * EQAmt and NEQAmt both carry ImpliedCurrencyAndAmount, so within each pair only the
         * stored name tells the alternatives apart.
         */
        protected ImpliedCurrencyAmountRangeChoice_C1(String name, BaseElement child) {
            super(name, child);
        }

        public AmountRangeBoundary1 getFrAmt() {
            return this.get(AmountRangeBoundary1.class, "FrAmt");
        }

        /**
         * For example, fromFrAmt(b) creates a holder whose getFrAmt returns b.
         */
        public static ImpliedCurrencyAmountRangeChoice_C1 fromFrAmt(AmountRangeBoundary1 element) {
            return new ImpliedCurrencyAmountRangeChoice_C1("FrAmt", element);
        }

        public AmountRangeBoundary1 getToAmt() {
            return this.get(AmountRangeBoundary1.class, "ToAmt");
        }

        public static ImpliedCurrencyAmountRangeChoice_C1 fromToAmt(AmountRangeBoundary1 element) {
            return new ImpliedCurrencyAmountRangeChoice_C1("ToAmt", element);
        }

        /**
         * This is the only alternative that carries a FromToAmountRange child.
         */
        public FromToAmountRange getFrToAmt() {
            return this.get(FromToAmountRange.class, "FrToAmt");
        }

        public static ImpliedCurrencyAmountRangeChoice_C1 fromFrToAmt(FromToAmountRange element) {
            return new ImpliedCurrencyAmountRangeChoice_C1("FrToAmt", element);
        }

        public ImpliedCurrencyAndAmount getEQAmt() {
            return this.get(ImpliedCurrencyAndAmount.class, "EQAmt");
        }

        public static ImpliedCurrencyAmountRangeChoice_C1 fromEQAmt(ImpliedCurrencyAndAmount element) {
            return new ImpliedCurrencyAmountRangeChoice_C1("EQAmt", element);
        }

        public ImpliedCurrencyAndAmount getNEQAmt() {
            return this.get(ImpliedCurrencyAndAmount.class, "NEQAmt");
        }

        public static ImpliedCurrencyAmountRangeChoice_C1 fromNEQAmt(ImpliedCurrencyAndAmount element) {
            return new ImpliedCurrencyAmountRangeChoice_C1("NEQAmt", element);
        }

        /**
         * Parsing uses this empty constructor; the child arrives later through setElement.
         */
        public ImpliedCurrencyAmountRangeChoice_C1() {
        }

        /**
         * This checks names only, without consulting allowChild, so the outer element can decide
         * to create a holder before any child exists. Keep these five names the same as those in
         * createChild below; a name recognised here but missing there would make the holder return
         * null for it.
         */
        static boolean matches(ElementParser parser, String uri, String localName) {
            if (parser.isParentUri(uri)) {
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
        protected boolean isSubSequence() {
            return true;
        }

        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
            if (parser.isParentUri(uri)) {
                // Every alternative passes index 0, because only one of them is stored. setElement
                // records the local name with the new child, and its result is what the parser
                // receives.
                if ("FrAmt".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new AmountRangeBoundary1());
                }
                if ("ToAmt".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new AmountRangeBoundary1());
                }
                if ("FrToAmt".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new FromToAmountRange());
                }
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
            // Index 0 is the single position that all five alternatives share.
            parser.checkLastMandatory(0);
        }

    }

    /**
     * Set only by the constructor or createChild; there is no setter.
     */
    private ImpliedCurrencyAmountRangeChoice_C1 choice1;

    public ImpliedCurrencyAmountRangeChoice_C1 getChoice1() {
        return this.choice1;
    }

    public ImpliedCurrencyAmountRangeChoice(ImpliedCurrencyAmountRangeChoice_C1 choice1) {
        this.choice1 = choice1;
    }

    public ImpliedCurrencyAmountRangeChoice() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // Only an empty holder is created here. The child object itself is built by the holder's
        // createChild, which maps the name to a type.
        if (ImpliedCurrencyAmountRangeChoice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
            return this.choice1 = new ImpliedCurrencyAmountRangeChoice_C1();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The holder occupies index 0, the only child position.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Writes whichever alternative the holder carries; nothing is written for the outer
        // element itself.
        choice1.printValue(writer);
    }

}
