/*
 * Names an account identification scheme either by a code (Cd) or by proprietary text (Prtry), for
 * writing and parsing XML. The outer class stores one AccountSchemeName1Choice_C1 wrapper in
 * choice1. While parsing, the outer createChild opens a wrapper only for a tag the wrapper's
 * matches accepts. The wrapper's createChild then builds the ExternalAccountIdentification1Code or
 * Max35Text child and stores it under its tag name. Hand-built instances take a wrapper from
 * fromCd or fromPrtry through the constructor, and printValue delegates to it.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Class for generating and parsing &lt;AccountSchemeName1Choice&gt; of a BankToCustomerDebitCreditNotificationV08.
 */
public class AccountSchemeName1Choice extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /**
     * Class for generating and parsing &lt;AccountSchemeName1Choice.choice1&gt; of a BankToCustomerDebitCreditNotificationV08.
     */
    public static class AccountSchemeName1Choice_C1 extends SingleElement
    {
        private static final long serialVersionUID = 1L;

        /**
         * Binds the tag name to the child; fromCd and fromPrtry pass the same names their getters
         * read.
         */
        protected AccountSchemeName1Choice_C1(String name, BaseElement element)
        {
            super(name, element);
        }

        public AccountSchemeName1Choice_C1()
        {
            super();
        }

        public ExternalAccountIdentification1Code getCd()
        {
            // Reads the child stored under "Cd", which fromCd sets.
            return get(ExternalAccountIdentification1Code.class, "Cd");
        }

        public static AccountSchemeName1Choice_C1 fromCd(ExternalAccountIdentification1Code cd)
        {
            return new AccountSchemeName1Choice_C1("Cd", cd);
        }

        public Max35Text getPrtry()
        {
            return get(Max35Text.class, "Prtry");
        }

        public static AccountSchemeName1Choice_C1 fromPrtry(Max35Text prtry)
        {
            // Example: new AccountSchemeName1Choice(fromPrtry(text)) gives a scheme named by
            // proprietary text; a code needs fromCd.
            return new AccountSchemeName1Choice_C1("Prtry", prtry);
        }

        @Override
        protected boolean isSubSequence()
        {
            return true;
        }

        /**
         * Checks the same two names, in the parent's namespace, that createChild below builds, so
         * the outer element never opens a wrapper it cannot fill.
         */
        static boolean matches(ElementParser parser, String nsUri, String elementName)
        {
            if(parser.isParentUri(nsUri)) {
                if("Cd".equals(elementName)) return true;
                if("Prtry".equals(elementName)) return true;
            }
            return false;
        }

        @Override
        protected BaseElement createChild(ElementParser parser, String nsUri, String elementName, String prefix) throws SAXException
        {
            if(parser.isParentUri(nsUri)) {
                // Cd and Prtry both pass index 0, as either one occupies the single slot; any
                // other tag or namespace gives null.
                if("Cd".equals(elementName) && parser.allowChild(0)) {
                    return setElement(elementName, new ExternalAccountIdentification1Code());
                }
                else if("Prtry".equals(elementName) && parser.allowChild(0)) {
                    return setElement(elementName, new Max35Text());
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {
            // Slot 0 is the only one in the wrapper.
            parser.checkLastMandatory(0);
        }
    }

    private AccountSchemeName1Choice_C1 choice1;

    public AccountSchemeName1Choice_C1 getChoice1()
    {
        return choice1;
    }

    public AccountSchemeName1Choice(AccountSchemeName1Choice_C1 value)
    {
        this.choice1 = value;
    }

    public AccountSchemeName1Choice()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String nsUri, String elementName, String prefix) throws SAXException
    {
        // The wrapper is stored in choice1 as it is returned, so the alternative the parser puts
        // into it is visible through getChoice1.
        if(AccountSchemeName1Choice_C1.matches(parser, nsUri, elementName))
            if(parser.allowChild(0))
                return choice1 = new AccountSchemeName1Choice_C1();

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
        // Expects choice1 to have been set by the one-argument constructor or by parsing; the
        // chosen alternative writes the output.
        choice1.printValue(writer);
    }
}
