/*
 * Models one account of an order and maps it to and from XML: currency and description attributes,
 * an account number, an optional bank code and an account holder. The account number and the bank
 * code each come in an international and a national variant. Parsing chooses the variant class
 * from the element name, and printing recovers the element name from the object's class with
 * instanceof. Every variant carries a mandatory Role attribute, parsed through the role enums, and
 * the national variants also carry a mandatory format attribute.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * An account of an order (AccountInfo): account number, bank code and account holder, each with
 * the role the account plays in the order. The nested classes carry more than one name each;
 * parsing creates the most derived one, so every name matches.
 */
public class BankAccount extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /**
     * International account number (AccountNumber) with its role.
     */
    public static class AccountNumberValue extends InternationalName
    {
        private static final long serialVersionUID = 1L;

        /**
         * Filled only by setAttributes; addAttributes calls role.name(), so a role must be present
         * before printing.
         */
        private AccountNumberRole role;

        public AccountNumberRole getRole()
        {
            return role;
        }

        @Override
        protected void setAttributes(ElementAttributes attributes) throws SAXException
        {
            // The inherited attributes are read first and Role after them; on output Role is
            // written before the inherited ones.
            super.setAttributes(attributes);
            role = AccountNumberRole.parse(attributes.getMandatoryValue("Role"));
        }

        @Override
        public void addAttributes(XmlWriter writer)
        {
            writer.writeAttribute("Role", role.name());
            super.addAttributes(writer);
        }
    }

    public static class AccountNumber extends AccountNumberValue
    {
        private static final long serialVersionUID = 1L;
    }

    /**
     * National account number (NationalAccountNumber) with its role.
     */
    public static class SecondAccountNumberValue extends TextValue
    {
        private static final long serialVersionUID = 1L;

        private AccountNumberRole role;
        private String format;

        public AccountNumberRole getRole()
        {
            return role;
        }

        @Override
        protected void setAttributes(ElementAttributes attributes) throws SAXException
        {
            role = AccountNumberRole.parse(attributes.getMandatoryValue("Role"));
            // The format text is kept as given, with no check of its value here.
            format = attributes.getMandatoryValue("format");
        }

        @Override
        protected void addAttributes(XmlWriter writer)
        {
            writer.writeAttribute("Role", role.name());
            writer.writeAttribute("format", format);
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {
            // Takes the condensed form of the collected text, the same form CurrencyCode2 uses,
            // unlike the holder name, which takes the replaced form.
            value = ((TextParser) parser).getCondensed();
        }
    }

    public static class SecondAccountNumber extends SecondAccountNumberValue
    {
        private static final long serialVersionUID = 1L;
    }

    /**
     * printValue can tell the national number apart because this class chain never passes through
     * AccountNumberValue.
     */
    public static class NationalAccountNumber extends SecondAccountNumber
    {
        private static final long serialVersionUID = 1L;
    }

    /**
     * International bank code (BankCode) with its role.
     */
    public static class BankCodeValue extends NameWithPrefix
    {
        private static final long serialVersionUID = 1L;

        private BankCodeRole role;

        public BankCodeRole getRole()
        {
            return role;
        }

        @Override
        protected void setAttributes(ElementAttributes attributes) throws SAXException
        {
            super.setAttributes(attributes);
            role = BankCodeRole.parse(attributes.getMandatoryValue("Role"));
        }

        @Override
        public void addAttributes(XmlWriter writer)
        {
            // Writes Role ahead of the inherited attributes, the same order the account number
            // uses.
            writer.writeAttribute("Role", role.name());
            super.addAttributes(writer);
        }
    }

    /**
     * National bank code (NationalBankCode) with its role.
     */
    public static class SecondBankCodeValue extends TextValue
    {
        private static final long serialVersionUID = 1L;

        private BankCodeRole role;
        private String format;

        public BankCodeRole getRole()
        {
            return role;
        }

        @Override
        protected void setAttributes(ElementAttributes attributes) throws SAXException
        {
            // Role and format are both mandatory; the national bank code reads no inherited
            // attributes.
            role = BankCodeRole.parse(attributes.getMandatoryValue("Role"));
            format = attributes.getMandatoryValue("format");
        }

        @Override
        protected void addAttributes(XmlWriter writer)
        {
            writer.writeAttribute("Role", role.name());
            writer.writeAttribute("format", format);
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {
            value = ((TextParser) parser).getCondensed();
        }
    }

    /**
     * Name of the account holder (AccountHolder) with its role.
     */
    public static class AccountHolderValue extends TextValue
    {
        private static final long serialVersionUID = 1L;

        private AccountHolderRole role;

        public AccountHolderRole getRole()
        {
            return role;
        }

        @Override
        protected void setAttributes(ElementAttributes attributes) throws SAXException
        {
            role = AccountHolderRole.parse(attributes.getMandatoryValue("Role"));
        }

        @Override
        protected void addAttributes(XmlWriter writer)
        {
            writer.writeAttribute("Role", role.name());
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {
            // The holder name takes the replaced form of the text rather than the condensed form
            // used for codes and numbers.
            value = ((TextParser) parser).getReplaced();
        }
    }

    public static class AccountHolder extends AccountHolderValue
    {
        private static final long serialVersionUID = 1L;
    }

    /**
     * Parsing creates this class for an AccountHolder element, and printValue writes it back under
     * the AccountHolder name.
     */
    public static class Name extends AccountHolder
    {
        private static final long serialVersionUID = 1L;
    }

    /**
     * Optional attributes: they stay null when absent on parse and are then left out on print.
     */
    private String currency;
    private String description;
    /**
     * Holds either number variant; the concrete class decides which element name is printed.
     */
    private TextValue accountNumber;
    private TextValue bankCode;
    private Name accountHolder;

    public BankAccount()
    {
    }

    /**
     * An {@link AccountNumber} or a {@link NationalAccountNumber}.
     */
    public TextValue getAccountNumber()
    {
        return accountNumber;
    }

    /**
     * A {@link BankCodeValue} or a {@link SecondBankCodeValue}, or null.
     */
    public TextValue getBankCode()
    {
        return bankCode;
    }

    public Name getAccountHolder()
    {
        return accountHolder;
    }

    public String getCurrency()
    {
        return currency;
    }

    public String getDescription()
    {
        return description;
    }

    @Override
    protected void setAttributes(ElementAttributes attributes) throws SAXException
    {
        // Uses getValue rather than getMandatoryValue, so either attribute may be missing.
        currency = attributes.getValue("Currency");
        description = attributes.getValue("Description");
    }

    @Override
    protected void addAttributes(XmlWriter writer)
    {
        if (currency != null)
            writer.writeAttribute("Currency", currency);
        if (description != null)
            writer.writeAttribute("Description", description);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // Worked case: a parsed NationalAccountNumber is not an AccountNumberValue, so it is
        // written back as NationalAccountNumber, while an AccountNumber is written as
        // AccountNumber.
        writer.writeChild(accountNumber instanceof AccountNumberValue ? "AccountNumber" : "NationalAccountNumber",
                accountNumber);
        // The bank code is optional and skipped when null; a BankCodeValue prints as BankCode and
        // a SecondBankCodeValue prints as NationalBankCode.
        if (bankCode != null)
            bankCode.printOut(bankCode instanceof BankCodeValue ? "BankCode" : "NationalBankCode", writer);
        writer.writeChild("AccountHolder", accountHolder);
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
            throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            // Both number variants are passed slot 0 and both bank code variants slot 1, so each
            // pair takes the same position in the order.
            if ("AccountNumber".equals(localName) && parser.allowChild(0))
                return accountNumber = new AccountNumber();
            if ("NationalAccountNumber".equals(localName) && parser.allowChild(0))
                return accountNumber = new NationalAccountNumber();
            if ("BankCode".equals(localName) && parser.allowChild(1))
                return bankCode = new BankCodeValue();
            if ("NationalBankCode".equals(localName) && parser.allowChild(1))
                return bankCode = new SecondBankCodeValue();
            if ("AccountHolder".equals(localName) && parser.allowChild(-1, 2))
                return accountHolder = new Name();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Only slot 0, the account number, is passed to the closing mandatory check.
        parser.checkLastMandatory(0);
    }
}
