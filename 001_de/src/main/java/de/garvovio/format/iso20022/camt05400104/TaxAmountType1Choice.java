/*
 * Models a tax amount type choice holding one alternative: Cd, an ExternalTaxAmountType1Code, or
 * Prtry, a Max35Text. A caller building it in code picks the alternative with fromCd or fromPrtry
 * and hands the holder to the constructor. During parsing, the outer createChild consults the
 * nested matches test and returns an empty holder. The holder's createChild then stores the chosen
 * value through setElement. Printing is handed to the holder, so the choice itself adds no element
 * name.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxAmountType1Choice
extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /**
     * Remains null after the no-argument constructor until parsing or the other constructor sets
     * it, and printValue relies on it being set.
     */
    private TaxAmountType1Choice_C1 choice1;

    public TaxAmountType1Choice_C1 getChoice1()
    {
        return choice1;
    }

    public TaxAmountType1Choice(TaxAmountType1Choice_C1 choice1)
    {
        this.choice1 = choice1;
    }

    public TaxAmountType1Choice() { }

    /**
     * Keeps one child under the name Cd or Prtry. The getters retrieve it by that name through
     * get.
     */
    public static class TaxAmountType1Choice_C1
    extends SingleElement
    {
        private static final long serialVersionUID = 1L;

        /**
         * The name given here must match Cd or Prtry for the getters to find it; the factory
         * methods guarantee this.
         */
        protected TaxAmountType1Choice_C1(String name, BaseElement element)
        {
            super(name, element);
        }

        public ExternalTaxAmountType1Code getCd()
        {
            return get(ExternalTaxAmountType1Code.class, "Cd");
        }

        public static TaxAmountType1Choice_C1 fromCd(ExternalTaxAmountType1Code element)
        {
            return new TaxAmountType1Choice_C1("Cd", element);
        }

        public Max35Text getPrtry()
        {
            return get(Max35Text.class, "Prtry");
        }

        public static TaxAmountType1Choice_C1 fromPrtry(Max35Text element)
        {
            return new TaxAmountType1Choice_C1("Prtry", element);
        }

        public TaxAmountType1Choice_C1() { }

        /**
         * Tests namespace and name only, so the outer createChild can check an element before
         * creating the holder and before asking allowChild.
         */
        static boolean matches(ElementParser parser, String uri, String localName)
        {
            if (parser.isParentUri(uri))
            {
                if ("Cd".equals(localName))
                    return true;
                if ("Prtry".equals(localName))
                    return true;
            }
            return false;
        }

        /**
         * The outer printValue calls this holder directly, and the holder writes its content with
         * no wrapper of its own.
         */
        @Override
        protected boolean isSubSequence()
        {
            return true;
        }

        @Override
        protected BaseElement  createChild(ElementParser parser, String uri, String localName, String qName)
        throws SAXException
        {
            if (parser.isParentUri(uri))
            {
                // Either alternative occupies slot 0; there is no separate slot per alternative.
                if ("Cd".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new ExternalTaxAmountType1Code());
                if ("Prtry".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new Max35Text());
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser)
        throws SAXException
        {
            // Raises an error at close when no alternative was supplied.
            parser.checkLastMandatory(0);
        }
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
    throws SAXException
    {
        // For Cd or Prtry, returns a new empty holder kept in choice1, and the holder's
        // createChild then receives the value. Other names return null.
        if (TaxAmountType1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
            return choice1 = new TaxAmountType1Choice_C1();
        return null;
    }

    @Override
    protected void endElement(ElementParser parser)
    throws SAXException
    {
        // Makes the choice mandatory by requiring slot 0 at close.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // Throws NullPointerException if choice1 is still null.
        choice1.printValue(writer);
    }
}
