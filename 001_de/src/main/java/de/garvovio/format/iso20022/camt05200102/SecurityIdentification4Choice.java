/*
 * Carries a security identifier as one SecurityIdentification4Choice_C1, which holds either an
 * ISINIdentifier under ISIN or an AlternateSecurityIdentification2 structure under Prtry. The
 * outer createChild checks the child name with matches, creates the empty holder, and leaves the
 * holder's createChild to build and store the chosen value. On output, printValue defers entirely
 * to the holder, so choice1 must be filled first, by the constructor or by parsing.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SecurityIdentification4Choice extends BaseElement
{
    private static final long serialVersionUID = 1L;

    public static class SecurityIdentification4Choice_C1 extends SingleElement
    {
        private static final long serialVersionUID = 1L;

        /**
         * Stores the alternative together with its name; fromISIN and fromPrtry pass ISIN and
         * Prtry, the exact keys that getISIN and getPrtry hand to get.
         */
        protected SecurityIdentification4Choice_C1(String name, BaseElement element)
        {
            super(name, element);
        }

        /* ISIN - ISINIdentifier */
        public ISINIdentifier getISIN()
        {
            return get(ISINIdentifier.class, "ISIN");
        }

        public static SecurityIdentification4Choice_C1 fromISIN(ISINIdentifier value)
        {
            return new SecurityIdentification4Choice_C1("ISIN", value);
        }

        /* Prtry - AlternateSecurityIdentification2 */
        public AlternateSecurityIdentification2 getPrtry()
        {
            return get(AlternateSecurityIdentification2.class, "Prtry");
        }

        public static SecurityIdentification4Choice_C1 fromPrtry(AlternateSecurityIdentification2 value)
        {
            return new SecurityIdentification4Choice_C1("Prtry", value);
        }

        public SecurityIdentification4Choice_C1()
        {
        }

        /**
         * Recognises ISIN and Prtry in the parent namespace purely by name, without allowChild, so
         * the outer class can decide to open the holder before the value is built.
         */
        static boolean matches(ElementParser parser, String uri, String localName)
        {
            if (parser.isParentUri(uri))
            {
                if ("ISIN".equals(localName))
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
                // Both alternatives pass index 0 because the holder keeps a single value;
                // setElement files the new ISINIdentifier or AlternateSecurityIdentification2
                // under localName.
                if ("ISIN".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new ISINIdentifier());
                if ("Prtry".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new AlternateSecurityIdentification2());
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {
            parser.checkLastMandatory(0);
        }
    }

    private SecurityIdentification4Choice_C1 choice1;

    public SecurityIdentification4Choice_C1 getChoice1()
    {
        return choice1;
    }

    public SecurityIdentification4Choice(SecurityIdentification4Choice_C1 choice1)
    {
        this.choice1 = choice1;
    }

    public SecurityIdentification4Choice()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qname)
            throws SAXException
    {
        // A matching name leads to a new empty holder; any other name returns null.
        if (SecurityIdentification4Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
            return choice1 = new SecurityIdentification4Choice_C1();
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
        // Output is produced entirely by the held alternative, with nothing written for the choice
        // itself.
        choice1.printValue(writer);
    }
}
