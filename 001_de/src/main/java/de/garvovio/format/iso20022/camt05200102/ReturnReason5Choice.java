/*
 * Wraps a return reason as one ReturnReason5Choice_C1, which holds either an
 * ExternalReturnReason1Code under Cd or a Max35Text under Prtry. When reading, createChild lets
 * matches decide whether the incoming name is one of the two alternatives and then creates the
 * empty holder, whose own createChild builds and stores the actual value. printValue delegates to
 * that holder, so choice1 has to be present, from the constructor or from parsing, before the
 * element is written.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReturnReason5Choice extends BaseElement
{
    private static final long serialVersionUID = 1L;

    public static class ReturnReason5Choice_C1 extends SingleElement
    {
        private static final long serialVersionUID = 1L;

        /**
         * The name given here is the key that get later uses, so a holder made by fromCd answers
         * getCd and one made by fromPrtry answers getPrtry.
         */
        protected ReturnReason5Choice_C1(String name, BaseElement element)
        {
            super(name, element);
        }

        /* Cd - ExternalReturnReason1Code */
        public ExternalReturnReason1Code getCd()
        {
            return get(ExternalReturnReason1Code.class, "Cd");
        }

        public static ReturnReason5Choice_C1 fromCd(ExternalReturnReason1Code value)
        {
            return new ReturnReason5Choice_C1("Cd", value);
        }

        /* Prtry - Max35Text */
        public Max35Text getPrtry()
        {
            return get(Max35Text.class, "Prtry");
        }

        public static ReturnReason5Choice_C1 fromPrtry(Max35Text value)
        {
            return new ReturnReason5Choice_C1("Prtry", value);
        }

        public ReturnReason5Choice_C1()
        {
        }

        /**
         * This is a name-only test within the parent namespace, which lets the outer createChild
         * pick the holder before allowChild has been consulted for the value itself.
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

        @Override
        protected boolean isSubSequence()
        {
            return true;
        }

        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qname)
                throws SAXException
        {
            if (parser.isParentUri(uri))
            {
                // Cd and Prtry both use index 0, since only one of them fills the holder;
                // setElement records the value under the name that was read.
                if ("Cd".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new ExternalReturnReason1Code());
                if ("Prtry".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new Max35Text());
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {
            parser.checkLastMandatory(0);
        }
    }

    private ReturnReason5Choice_C1 choice1;

    public ReturnReason5Choice_C1 getChoice1()
    {
        return choice1;
    }

    public ReturnReason5Choice(ReturnReason5Choice_C1 choice1)
    {
        this.choice1 = choice1;
    }

    public ReturnReason5Choice()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qname)
            throws SAXException
    {
        // Any name that matches is routed into a fresh holder; every other name returns null.
        if (ReturnReason5Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
            return choice1 = new ReturnReason5Choice_C1();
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
        // The choice writes nothing itself; only the chosen alternative is written.
        choice1.printValue(writer);
    }
}
