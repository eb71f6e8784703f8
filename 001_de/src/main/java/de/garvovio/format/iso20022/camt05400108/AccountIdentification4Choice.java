/*
 * Identifies an account either by IBAN or by an Othr block, for writing and parsing XML. A single
 * wrapper, AccountIdentification4Choice_C1, sits in choice1 and holds whichever alternative is
 * present. While parsing, the outer createChild accepts a tag only when the wrapper's matches
 * recognises it, then returns a new empty wrapper whose createChild builds the actual
 * IBAN2007Identifier or GenericAccountIdentification1. To build one by hand, get a wrapper from
 * fromIBAN or fromOthr and pass it to the constructor; printValue delegates to it.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Class for generating and parsing &lt;AccountIdentification4Choice&gt; of a BankToCustomerDebitCreditNotificationV08.
 */
public class AccountIdentification4Choice extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /**
     * Class for generating and parsing &lt;AccountIdentification4Choice.choice1&gt; of a BankToCustomerDebitCreditNotificationV08.
     */
    public static class AccountIdentification4Choice_C1 extends SingleElement
    {
        private static final long serialVersionUID = 1L;

        /**
         * Keeps the tag name alongside the child; the from methods pass exactly the names the
         * getters use.
         */
        protected AccountIdentification4Choice_C1(String name, BaseElement element)
        {
            super(name, element);
        }

        public AccountIdentification4Choice_C1()
        {
            super();
        }

        public IBAN2007Identifier getIBAN()
        {
            // Returns the child stored under "IBAN", the name fromIBAN uses.
            return get(IBAN2007Identifier.class, "IBAN");
        }

        public static AccountIdentification4Choice_C1 fromIBAN(IBAN2007Identifier iBAN)
        {
            // Example: new AccountIdentification4Choice(fromIBAN(iban)) builds an account
            // identified by IBAN; an Othr identification needs fromOthr instead.
            return new AccountIdentification4Choice_C1("IBAN", iBAN);
        }

        public GenericAccountIdentification1 getOthr()
        {
            return get(GenericAccountIdentification1.class, "Othr");
        }

        public static AccountIdentification4Choice_C1 fromOthr(GenericAccountIdentification1 othr)
        {
            return new AccountIdentification4Choice_C1("Othr", othr);
        }

        @Override
        protected boolean isSubSequence()
        {
            return true;
        }

        /**
         * Must accept the same names as createChild below, in the parent's namespace, so the outer
         * element opens a wrapper only for a tag it can hold.
         */
        static boolean matches(ElementParser parser, String nsUri, String elementName)
        {
            if(parser.isParentUri(nsUri)) {
                if("IBAN".equals(elementName)) return true;
                if("Othr".equals(elementName)) return true;
            }
            return false;
        }

        @Override
        protected BaseElement createChild(ElementParser parser, String nsUri, String elementName, String prefix) throws SAXException
        {
            if(parser.isParentUri(nsUri)) {
                // IBAN and Othr share index 0 since only one of them fills the slot; unknown tags
                // or namespaces give null.
                if("IBAN".equals(elementName) && parser.allowChild(0)) {
                    return setElement(elementName, new IBAN2007Identifier());
                }
                else if("Othr".equals(elementName) && parser.allowChild(0)) {
                    return setElement(elementName, new GenericAccountIdentification1());
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {
            // The wrapper has only slot 0.
            parser.checkLastMandatory(0);
        }
    }

    private AccountIdentification4Choice_C1 choice1;

    public AccountIdentification4Choice_C1 getChoice1()
    {
        return choice1;
    }

    public AccountIdentification4Choice(AccountIdentification4Choice_C1 value)
    {
        this.choice1 = value;
    }

    public AccountIdentification4Choice()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String nsUri, String elementName, String prefix) throws SAXException
    {
        // The wrapper is assigned to choice1 and returned in one step, so the child the parser
        // adds to it is reachable through getChoice1.
        if(AccountIdentification4Choice_C1.matches(parser, nsUri, elementName))
            if(parser.allowChild(0))
                return choice1 = new AccountIdentification4Choice_C1();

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
        // choice1 has to be set beforehand, by the one-argument constructor or by parsing; the
        // output is the chosen alternative's own.
        choice1.printValue(writer);
    }
}
