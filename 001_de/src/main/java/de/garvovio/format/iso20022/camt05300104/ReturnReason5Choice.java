/*
 * Wraps a choice between a reason code and a proprietary text. The inner class
 * ReturnReason5Choice_C1 stores one alternative under the name Cd or Prtry, and the outer class
 * keeps one such wrapper in choice1. During parsing, the outer createChild calls matches to
 * recognise either name, then creates the wrapper, whose own createChild builds the value object.
 * printValue passes output straight to the wrapper.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReturnReason5Choice extends BaseElement
{
    /**
     * Builds on SingleElement, which stores one element together with its name. Each getter asks
     * get for the value stored under its own name and class.
     */
    public static class ReturnReason5Choice_C1 extends SingleElement
    {
        private static final long serialVersionUID = 1l;

        protected ReturnReason5Choice_C1(String fieldName, BaseElement obj)
        {
            super(fieldName, obj);
        }

        public ExternalReturnReason1Code getCd()
        {
            return get(ExternalReturnReason1Code.class, "Cd");
        }

        /**
         * Stores cd under the name Cd; fromPrtry does the same for a text under Prtry.
         */
        public static ReturnReason5Choice_C1 fromCd(ExternalReturnReason1Code cd)
        {
            return new ReturnReason5Choice_C1("Cd", cd);
        }

        public Max35Text getPrtry()
        {
            return get(Max35Text.class, "Prtry");
        }

        public static ReturnReason5Choice_C1 fromPrtry(Max35Text prtry)
        {
            return new ReturnReason5Choice_C1("Prtry", prtry);
        }

        public ReturnReason5Choice_C1()
        {
        }

        /**
         * Checks only the namespace and the two alternative names, with no parser checks. The
         * outer class uses it before creating a wrapper.
         */
        static boolean matches(ElementParser parser, String namespaceURI, String localName)
        {
            if (parser.isParentUri(namespaceURI))
            {
                if ("Cd".equals(localName))
                {
                    return true;
                }
                if ("Prtry".equals(localName))
                {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected boolean isSubSequence()
        {
            return true;
        }

        @Override
        protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException
        {
            if (parser.isParentUri(namespaceURI))
            {
                // Both alternatives ask for index 0, so they share one slot, and setElement keeps
                // the name that was matched.
                if ("Cd".equals(localName) && parser.allowChild(0))
                {
                    return setElement(localName, new ExternalReturnReason1Code());
                }
                if ("Prtry".equals(localName) && parser.allowChild(0))
                {
                    return setElement(localName, new Max35Text());
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {
            // Checks the single shared slot at index 0, whichever alternative filled it.
            parser.checkLastMandatory(0);
        }
    }

    private static final long serialVersionUID = 1l;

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
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException
    {
        // Either Cd or Prtry fills the outer element's only slot, index 0, with a new wrapper that
        // then parses the actual value.
        if (ReturnReason5Choice_C1.matches(parser, namespaceURI, localName) && parser.allowChild(0))
        {
            return choice1 = new ReturnReason5Choice_C1();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter data)
    {
        // Output is delegated to the wrapper, which writes its one stored alternative.
        this.choice1.printValue(data);
    }
}
