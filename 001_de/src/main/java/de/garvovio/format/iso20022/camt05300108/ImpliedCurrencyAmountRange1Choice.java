/*
 * Holds an amount condition given as one of five child elements: FrAmt, ToAmt, FrToAmt, EQAmt or
 * NEQAmt. The outer element keeps a single ImpliedCurrencyAmountRange1Choice_C1 holder. During
 * parsing, its createChild creates that holder when the static matches test accepts the child
 * name, and the holder's own createChild builds the chosen value and stores it under that name. To
 * build one in code, call the matching static from-method and pass the result to the constructor.
 * printValue hands all output to the holder.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ImpliedCurrencyAmountRange1Choice extends BaseElement {
    private static final long serialVersionUID = 1;
    
    /**
     * FrAmt and ToAmt share AmountRangeBoundary1, and EQAmt and NEQAmt share
     * ImpliedCurrencyAndAmount, so type alone cannot tell these branches apart; each getter and
     * factory therefore also carries the element name.
     */
    public static class ImpliedCurrencyAmountRange1Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1;

        protected ImpliedCurrencyAmountRange1Choice_C1(String name,BaseElement value) {
            super(name,value);
        }
        
        public AmountRangeBoundary1 getFrAmt() {
            return (AmountRangeBoundary1)this.get(AmountRangeBoundary1.class,"FrAmt");
        }

        public static ImpliedCurrencyAmountRange1Choice_C1 fromFrAmt(AmountRangeBoundary1 value) {
            return new ImpliedCurrencyAmountRange1Choice_C1("FrAmt",value);
        }
        
        public AmountRangeBoundary1 getToAmt() {
            return (AmountRangeBoundary1)this.get(AmountRangeBoundary1.class,"ToAmt");
        }

        public static ImpliedCurrencyAmountRange1Choice_C1 fromToAmt(AmountRangeBoundary1 value) {
            return new ImpliedCurrencyAmountRange1Choice_C1("ToAmt",value);
        }
        
        public FromToAmountRange1 getFrToAmt() {
            return (FromToAmountRange1)this.get(FromToAmountRange1.class,"FrToAmt");
        }

        public static ImpliedCurrencyAmountRange1Choice_C1 fromFrToAmt(FromToAmountRange1 value) {
            return new ImpliedCurrencyAmountRange1Choice_C1("FrToAmt",value);
        }
        
        public ImpliedCurrencyAndAmount getEQAmt() {
            return (ImpliedCurrencyAndAmount)this.get(ImpliedCurrencyAndAmount.class,"EQAmt");
        }

        public static ImpliedCurrencyAmountRange1Choice_C1 fromEQAmt(ImpliedCurrencyAndAmount value) {
            return new ImpliedCurrencyAmountRange1Choice_C1("EQAmt",value);
        }
        
        public ImpliedCurrencyAndAmount getNEQAmt() {
            return (ImpliedCurrencyAndAmount)this.get(ImpliedCurrencyAndAmount.class,"NEQAmt");
        }

        public static ImpliedCurrencyAmountRange1Choice_C1 fromNEQAmt(ImpliedCurrencyAndAmount value) {
            return new ImpliedCurrencyAmountRange1Choice_C1("NEQAmt",value);
        }
        
        public ImpliedCurrencyAmountRange1Choice_C1() {
        }

        /**
         * The names listed here must match the branches of createChild below; a name accepted here
         * but missing there would create a holder whose createChild returns null for it.
         */
        static boolean matches(ElementParser elementParser,String namespaceURI,String localName) {
            if (elementParser.isParentUri(namespaceURI)) {
                if ("FrAmt".equals(localName)) return true;
                if ("ToAmt".equals(localName)) return true;
                if ("FrToAmt".equals(localName)) return true;
                if ("EQAmt".equals(localName)) return true;
                if ("NEQAmt".equals(localName)) return true;
            }
            return false;
        }

        @Override protected boolean isSubSequence() {
            return true;
        }

        @Override protected BaseElement createChild(ElementParser elementParser, String namespaceURI, String localName, String qName) throws SAXException
        {
            if (elementParser.isParentUri(namespaceURI)) {
                // Every branch passes index 0, because the five names are alternatives for one
                // position and are checked against the same slot.
                if ("FrAmt".equals(localName) && elementParser.allowChild(0)) {
                    return setElement(localName,new AmountRangeBoundary1());
                }
                if ("ToAmt".equals(localName) && elementParser.allowChild(0)) {
                    return setElement(localName,new AmountRangeBoundary1());
                }
                // FrToAmt takes a FromToAmountRange1, the only branch whose value is a separate
                // range type rather than a single boundary or amount.
                if ("FrToAmt".equals(localName) && elementParser.allowChild(0)) {
                    return setElement(localName,new FromToAmountRange1());
                }
                if ("EQAmt".equals(localName) && elementParser.allowChild(0)) {
                    // An EQAmt or NEQAmt value is an ImpliedCurrencyAndAmount, whose endElement
                    // checks it against a minimum of 0 and limits of 5 fraction and 18 total
                    // digits.
                    return setElement(localName,new ImpliedCurrencyAndAmount());
                }
                if ("NEQAmt".equals(localName) && elementParser.allowChild(0)) {
                    return setElement(localName,new ImpliedCurrencyAndAmount());
                }
            }
            return null;
        }
        @Override protected void endElement(ElementParser elementParser) throws SAXException
        {
            elementParser.checkLastMandatory(0);
        }
        
    }

    private ImpliedCurrencyAmountRange1Choice_C1 choice1;
    
    public ImpliedCurrencyAmountRange1Choice_C1 getChoice1() { return choice1; }
    
    public ImpliedCurrencyAmountRange1Choice(ImpliedCurrencyAmountRange1Choice_C1 choice1) {
        this.choice1 = choice1;
    }

    public ImpliedCurrencyAmountRange1Choice() {
    }

    @Override protected BaseElement createChild(ElementParser elementParser, String namespaceURI, String localName, String qName) throws SAXException
    {
        // Only the five names accepted by matches create the holder; any other child, or one in
        // another namespace, returns null.
        if (ImpliedCurrencyAmountRange1Choice_C1.matches(elementParser,namespaceURI,localName) && elementParser.allowChild(0)) {
            this.choice1 = new ImpliedCurrencyAmountRange1Choice_C1();
            return this.choice1;
        }
        return null;
    }
    @Override protected void endElement(ElementParser elementParser) throws SAXException
    {
        // Index 0 is the holder's slot, the only child this element declares.
        elementParser.checkLastMandatory(0);
    }
    @Override protected void printValue(XmlWriter out)
    {
        choice1.printValue(out);
    }
}
