/*
 * Represents a return-reason choice that carries exactly one of two alternatives: Cd, an
 * ExternalReturnReason1Code, or Prtry, a Max35Text. A caller constructing it in code wraps the
 * value with fromCd or fromPrtry and passes the holder to the constructor. During parsing, the
 * outer createChild first asks the nested matches whether the element is Cd or Prtry in the parent
 * namespace. It then returns a new empty holder, whose createChild stores the value through
 * setElement. printValue passes straight through to the holder.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReturnReason5Choice
extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /**
     * Null until supplied by the constructor or created during parsing. printValue dereferences it
     * without a check.
     */
    private ReturnReason5Choice_C1 choice1;

    public ReturnReason5Choice_C1 getChoice1()
    {
        return choice1;
    }

    public ReturnReason5Choice(ReturnReason5Choice_C1 choice1)
    {
        this.choice1 = choice1;
    }

    public ReturnReason5Choice() { }

    /**
     * The single chosen child is kept under its element name, and getCd and getPrtry fetch it by
     * that name through get.
     */
    public static class ReturnReason5Choice_C1
    extends SingleElement
    {
        private static final long serialVersionUID = 1L;

        /**
         * The name must be Cd or Prtry to line up with the getters; fromCd and fromPrtry pass the
         * right one.
         */
        protected ReturnReason5Choice_C1(String name, BaseElement element)
        {
            super(name, element);
        }

        public ExternalReturnReason1Code getCd()
        {
            return get(ExternalReturnReason1Code.class, "Cd");
        }

        public static ReturnReason5Choice_C1 fromCd(ExternalReturnReason1Code element)
        {
            return new ReturnReason5Choice_C1("Cd", element);
        }

        public Max35Text getPrtry()
        {
            return get(Max35Text.class, "Prtry");
        }

        public static ReturnReason5Choice_C1 fromPrtry(Max35Text element)
        {
            return new ReturnReason5Choice_C1("Prtry", element);
        }

        public ReturnReason5Choice_C1() { }

        /**
         * A pure name and namespace test with no slot check, used by the outer class before it
         * creates a holder.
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
         * Signals that this holder contributes content without a wrapper element, which matches
         * how the outer printValue calls it directly.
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
                // Cd and Prtry share slot 0, since only one of them can occupy the choice.
                if ("Cd".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new ExternalReturnReason1Code());
                if ("Prtry".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new Max35Text());
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser)
        throws SAXException
        {
            // Raises an error at close if no alternative arrived.
            parser.checkLastMandatory(0);
        }
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
    throws SAXException
    {
        // Returns a new empty holder for Cd or Prtry and keeps it in choice1. The alternative's
        // value is then created by the holder's createChild. Other names return null.
        if (ReturnReason5Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
            return choice1 = new ReturnReason5Choice_C1();
        return null;
    }

    @Override
    protected void endElement(ElementParser parser)
    throws SAXException
    {
        // Rejects an empty choice when the element ends.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // Requires choice1 to be set; otherwise this throws NullPointerException.
        choice1.printValue(writer);
    }
}
