/*
 * Holds one of two alternative child elements, Yldd or ValTp, for writing and parsing XML. The
 * outer class keeps a single wrapper, YieldedOrValueType1Choice_C1, in choice1. While parsing, the
 * outer createChild asks the wrapper's matches whether the tag is one of the two names, and only
 * then creates an empty wrapper. The wrapper's own createChild then stores the actual child under
 * its tag name. When building by hand, a wrapper comes from fromYldd or fromValTp and goes into
 * the one-argument constructor, and printing delegates to that wrapper.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Class for generating and parsing &lt;YieldedOrValueType1Choice&gt; of a BankToCustomerDebitCreditNotificationV04.
 */
public class YieldedOrValueType1Choice extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /**
     * Class for generating and parsing &lt;YieldedOrValueType1Choice.choice1&gt; of a BankToCustomerDebitCreditNotificationV04.
     */
    public static class YieldedOrValueType1Choice_C1 extends SingleElement
    {
        private static final long serialVersionUID = 1L;

        /**
         * Pairs a tag name with its child; the factory methods below pass the same name that the
         * matching getter looks up.
         */
        protected YieldedOrValueType1Choice_C1(String name, BaseElement element)
        {
            super(name, element);
        }

        public YieldedOrValueType1Choice_C1()
        {
            super();
        }

        public YesNoIndicator getYldd()
        {
            // Looks the child up under "Yldd", the name fromYldd stores it under.
            return get(YesNoIndicator.class, "Yldd");
        }

        public static YieldedOrValueType1Choice_C1 fromYldd(YesNoIndicator yldd)
        {
            // Example: new YieldedOrValueType1Choice(fromYldd(value)) builds a choice whose only
            // child is Yldd.
            return new YieldedOrValueType1Choice_C1("Yldd", yldd);
        }

        public PriceValueType1Code getValTp()
        {
            return get(PriceValueType1Code.class, "ValTp");
        }

        public static YieldedOrValueType1Choice_C1 fromValTp(PriceValueType1Code valTp)
        {
            return new YieldedOrValueType1Choice_C1("ValTp", valTp);
        }

        @Override
        protected boolean isSubSequence()
        {
            return true;
        }

        /**
         * Accepts, in the parent's namespace, exactly the two names that createChild below can
         * build, so the outer class never opens a wrapper for a tag the wrapper would refuse.
         */
        static boolean matches(ElementParser parser, String nsUri, String elementName)
        {
            if(parser.isParentUri(nsUri)) {
                if("Yldd".equals(elementName)) return true;
                if("ValTp".equals(elementName)) return true;
            }
            return false;
        }

        @Override
        protected BaseElement createChild(ElementParser parser, String nsUri, String elementName, String prefix) throws SAXException
        {
            if(parser.isParentUri(nsUri)) {
                // Both alternatives pass index 0 because either one fills the same single slot;
                // any other tag or namespace gives null.
                if("Yldd".equals(elementName) && parser.allowChild(0)) {
                    return setElement(elementName, new YesNoIndicator());
                }
                else if("ValTp".equals(elementName) && parser.allowChild(0)) {
                    return setElement(elementName, new PriceValueType1Code());
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {
            // Index 0 is the wrapper's single slot.
            parser.checkLastMandatory(0);
        }
    }

    private YieldedOrValueType1Choice_C1 choice1;

    public YieldedOrValueType1Choice_C1 getChoice1()
    {
        return choice1;
    }

    public YieldedOrValueType1Choice(YieldedOrValueType1Choice_C1 value)
    {
        this.choice1 = value;
    }

    public YieldedOrValueType1Choice()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String nsUri, String elementName, String prefix) throws SAXException
    {
        // The new wrapper is stored in choice1 before it is returned, so whatever the parser fills
        // into it is reachable through getChoice1.
        if(YieldedOrValueType1Choice_C1.matches(parser, nsUri, elementName))
            if(parser.allowChild(0))
                return choice1 = new YieldedOrValueType1Choice_C1();

        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // Requires choice1 to be set, either by the one-argument constructor or by parsing; the
        // output is whatever the chosen alternative writes.
        choice1.printValue(writer);
    }
}
