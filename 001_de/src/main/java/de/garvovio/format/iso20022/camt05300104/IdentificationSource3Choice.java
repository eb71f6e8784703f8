/*
 * Wraps a two-way choice between a Cd code and a Prtry text in a nested
 * IdentificationSource3Choice_C1 holder. While parsing, the outer createChild uses the static
 * matches test to see whether a start tag is Cd or Prtry in the parent's namespace. If position 0
 * is allowed, it opens a new holder, and the holder's own createChild then stores the value
 * through setElement. When writing, the outer printValue emits no wrapper tag of its own and calls
 * the holder's printValue instead.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Specifies the type of identification code, eg, nominal value code or
 * securities identification code.
 */

public class IdentificationSource3Choice extends BaseElement
{
    private static final long serialVersionUID = 1L;

    public static class IdentificationSource3Choice_C1 extends SingleElement
    {
        private static final long serialVersionUID = 1L;

        protected IdentificationSource3Choice_C1(String name, BaseElement element)
        {
            super(name, element);
        }

        public ExternalFinancialInstrumentIdentificationType1Code getCd()
        {
            return get(ExternalFinancialInstrumentIdentificationType1Code.class, "Cd");
        }

        /**
         * Builds a holder already set to the Cd alternative under the name Cd, the same name getCd
         * looks up.
         */
        public static IdentificationSource3Choice_C1 fromCd(ExternalFinancialInstrumentIdentificationType1Code cd)
        {
            return new IdentificationSource3Choice_C1("Cd", cd);
        }
        public Max35Text getPrtry()
        {
            return get(Max35Text.class, "Prtry");
        }

        public static IdentificationSource3Choice_C1 fromPrtry(Max35Text prtry)
        {
            return new IdentificationSource3Choice_C1("Prtry", prtry);
        }
        public IdentificationSource3Choice_C1()
        {
            super();
        }

        /**
         * Checks only the name and namespace, without allowChild, so the outer element can decide
         * to create a holder before the holder's createChild checks the position.
         */
        static boolean matches(ElementParser parser, String uri, String localName)
        {
            if (parser.isParentUri(uri))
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
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
            throws SAXException
        {
            if (parser.isParentUri(uri))
            {
                // Both alternatives take position 0, so one holder carries either Cd or Prtry.
                // setElement records the tag name together with the value.
                if ("Cd".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new ExternalFinancialInstrumentIdentificationType1Code());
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

    public IdentificationSource3Choice_C1 getChoice1()
    {
        return this.choice1;
    }

    private IdentificationSource3Choice_C1 choice1;

    public IdentificationSource3Choice(IdentificationSource3Choice_C1 choice1)
    {
        this.choice1 = choice1;
    }

    public IdentificationSource3Choice()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
        throws SAXException
    {
        if (IdentificationSource3Choice_C1.matches(parser, uri, localName))
        {
            if (parser.allowChild(0))
            {
                this.choice1 = new IdentificationSource3Choice_C1();
                return this.choice1;
            }
        }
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
        // choice1 is dereferenced directly, so it must be set before printing, either by the
        // constructor or by parsing.
        this.choice1.printValue(writer);
    }
}
