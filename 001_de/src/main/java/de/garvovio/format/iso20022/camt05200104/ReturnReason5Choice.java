/*
 * Represents a return reason given either as a Cd code or as Prtry free text, stored in a nested
 * SingleElement holder, with the same shape as ReportingSource1Choice. The outer createChild uses
 * the static matches test to spot either tag and creates an empty holder in choice1. The holder's
 * createChild makes the concrete value and records it under its tag name through setElement.
 * fromCd and fromPrtry build a filled holder for code that creates the element instead of parsing
 * it, and printValue passes output straight to the holder.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReturnReason5Choice extends BaseElement
{
    private static final long serialVersionUID = 1L;
    private ReturnReason5Choice_C1 choice1;

    /**
     * Keeps one named value; getCd and getPrtry ask get for it by tag name and class.
     */
    public static class ReturnReason5Choice_C1 extends SingleElement
    {
        private static final long serialVersionUID = 1L;

        protected ReturnReason5Choice_C1(String name, BaseElement value)
        {
            super(name, value);
        }

        public ExternalReturnReason1Code getCd()
        {
            return get(ExternalReturnReason1Code.class, "Cd");
        }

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
            super();
        }

        /**
         * Needs no holder instance, so the outer class can call it first; it is true only for Cd
         * or Prtry in the parent's namespace.
         */
        static boolean matches(ElementParser parser, String uri, String localName)
        {
            if (parser.isParentUri(uri))
                if ("Cd".equals(localName) || "Prtry".equals(localName))
                    return true;
            return false;
        }

        /**
         * Reports a subsequence to BaseElement, in line with the outer printValue adding no tag of
         * its own.
         */
        @Override
		protected boolean isSubSequence()
        {
            return true;
        }

        @Override
		protected BaseElement createChild(ElementParser parser,
                                             String uri,
                                             String localName,
                                             String qName)
            throws SAXException
        {
            // Cd and Prtry both use position 0 because they occupy the same single slot;
            // setElement stores the value under the matched name.
            if (parser.isParentUri(uri))
                if ("Cd".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new ExternalReturnReason1Code());
                else if ("Prtry".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new Max35Text());
            return null;
        }

        @Override
		protected void endElement(ElementParser parser)
            throws SAXException
        {
            // Checks position 0, the holder's only slot.
            parser.checkLastMandatory(0);
        }
    }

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
        super();
    }

    @Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
        throws SAXException
    {
        // An accepted match replaces choice1 with a new, empty holder.
        if (ReturnReason5Choice_C1.matches(parser, uri, localName)
            && parser.allowChild(0))
            return (choice1 = new ReturnReason5Choice_C1());
        return null;
    }

    @Override
	protected void endElement(ElementParser parser)
        throws SAXException
    {
        parser.checkLastMandatory(0);
    }

    @Override
	protected void printValue(XmlWriter writer)
    {
        // Throws NullPointerException if choice1 is still null, as it is after the no-argument
        // constructor until parsing sets it.
        choice1.printValue(writer);
    }
}
