/*
 * Describes one order entry: an order specification, account entries, an execution date, an amount
 * and typed descriptions. The order specification uses one shared field. It is an OrderFormat for
 * namespaces of version 4 or lower and a MsgName from version 5 on, both when printing and when
 * parsing. The nested Description and Amount types carry their extra data as XML attributes.
 * printValue writes the children in a fixed order, and createChild accepts them by position
 * through the parser.
 */
package de.garvovio.ebics;

import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class OrderInfo2 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /**
     * Each constant matches, by exact name, the Type attribute of a Description.
     */
    public static enum DescriptionType
    {
        Purpose, Details, Comment
    }

    public static class Description extends TextValue
    {
        private static final long serialVersionUID = 1L;

        /**
         * Written with name() and read with valueOf, so renaming a constant changes which XML
         * values are accepted.
         */
        private DescriptionType type;

        private Description()
        {
        }

        public Description(String value, DescriptionType type)
        {
            super(value);
            this.type = type;
        }

        public DescriptionType getType()
        {
            return type;
        }

        @Override
        public void addAttributes(XmlWriter writer)
        {
            writer.writeAttribute("Type", type.name());
        }

        @Override
        protected void setAttributes(ElementAttributes attributes) throws SAXException
        {
            // An unknown type name is turned into a SAXException that names the value, instead of
            // an IllegalArgumentException escaping the parser.
            String type = attributes.getMandatoryValue("Type");
            try
            {
                this.type = DescriptionType.valueOf(type);
            }
            catch (IllegalArgumentException e)
            {
                throw new SAXException("Unknown description type " + type);
            }
        }
    }

    /**
     * Adds an optional credit flag and currency to the shared Amount. Both are nullable, so an
     * absent attribute stays absent when the element is printed again.
     */
    public static class Amount extends de.garvovio.ebics.Amount
    {
        private static final long serialVersionUID = 1L;

        private Boolean isCredit;
        private Currency currency;

        private Amount()
        {
        }

        public Amount(BigDecimal value)
        {
            super(value);
        }

        public Boolean getCredit()
        {
            return isCredit;
        }

        public void setCredit(Boolean isCredit)
        {
            this.isCredit = isCredit;
        }

        public Currency getCurrency()
        {
            return currency;
        }

        public void setCurrency(Currency currency)
        {
            this.currency = currency;
        }

        @Override
        public void addAttributes(XmlWriter writer)
        {
            // Each attribute is written only when set, so a parsed element without it is printed
            // without it too.
            if (isCredit != null)
            {
                writer.writeAttribute("isCredit", isCredit.toString());
            }
            if (currency != null)
            {
                writer.writeAttribute("Currency", currency.toString());
            }
        }

        @Override
        protected void setAttributes(ElementAttributes attributes) throws SAXException
        {
            String config = attributes.getValue("isCredit");
            if (config != null)
            {
                // Boolean.valueOf gives true only for "true", ignoring case; any other text, such
                // as "1", gives false.
                isCredit = Boolean.valueOf(config);
            }
            config = attributes.getValue("Currency");
            if (config != null)
            {
                // Read only when present, so currency stays null when the attribute is missing.
                currency = Currency.getInstance(config);
            }
        }
    }

    /**
     * Holds either a CondensedValue or a MsgName. Each getter returns null when the other kind is
     * stored, and each setter replaces whatever was there.
     */
    private BaseElement orderSpec;
    /**
     * The capacity of 2 only sizes the initial backing array; more accounts can still be added.
     */
    private final List<BankAccount> accountInfos = new ArrayList<>(2);
    private XmlDateValue executionDate;
    private Amount amount;
    private final List<Description> descriptions = new ArrayList<>();

    /**
     * Used for deserialization.
     */
    @Deprecated
    public OrderInfo2()
    {
    }

    /**
     * Used for serialization.
     */
    public OrderInfo2(Amount amount)
    {
        this.amount = amount;
    }

    public CondensedValue getOrderFormat()
    {
        return orderSpec instanceof CondensedValue ? (CondensedValue) orderSpec : null;
    }

    public void setOrderFormat(CondensedValue orderSpec)
    {
        this.orderSpec = orderSpec;
    }

    public MsgName getMsgName()
    {
        return orderSpec instanceof MsgName ? (MsgName) orderSpec : null;
    }

    public void setMsgName(MsgName msgName)
    {
        this.orderSpec = msgName;
    }

    public XmlDateValue getExecutionDate()
    {
        return executionDate;
    }

    public void setExecutionDate(XmlDateValue executionDate)
    {
        this.executionDate = executionDate;
    }

    public List<Description> getDescriptions()
    {
        return descriptions;
    }

    public List<BankAccount> getAccountInfos()
    {
        return accountInfos;
    }

    public Amount getAmount()
    {
        return amount;
    }

    @Override
    public void printValue(XmlWriter writer)
    {
        // The version is read from the writer's current default namespace, so it depends on the
        // enclosing element having declared it. For example, under a version-4 namespace a stored
        // MsgName is skipped, and nothing is written for the specification.
        if (EbicsVersion.fromNamespace(writer.getNamespaceUri("")).getNumber() < 5)
        {
            if (orderSpec instanceof CondensedValue)
            {
                orderSpec.printOut("OrderFormat", writer);
            }
        }
        else
        {
            if (orderSpec instanceof MsgName)
            {
                orderSpec.printOut("MsgName", writer);
            }
        }
        writer.writeChildren("AccountInfo", accountInfos);
        writer.writeChild("ExecutionDate", executionDate);
        writer.writeChild("Amount", amount);
        writer.writeChildren("Description", descriptions);
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            if (EbicsVersion.fromNamespace(uri).getNumber() <= 4)
            {
                if ("OrderFormat".equals(name) && parser.allowChild(0))
                {
                    return orderSpec = new CondensedValue();
                }
            }
            else
            {
                if ("MsgName".equals(name) && parser.allowChild(0))
                {
                    return orderSpec = new MsgName();
                }
            }
            // AccountInfo is offered to the parser at several positions, and each occurrence is
            // appended to accountInfos.
            if ("AccountInfo".equals(name)
                    && (parser.allowChild(-1, 1) || parser.allowChild(2) || parser.allowChild(3)))
            {
                BankAccount bankAccount = new BankAccount();
                accountInfos.add(bankAccount);
                return bankAccount;
            }
            // ExecutionDate and Amount each pass two positions to the parser, while the
            // specification takes position 0.
            if ("ExecutionDate".equals(name) && parser.allowChild(2, 4))
            {
                return executionDate = new XmlDateValue();
            }
            if ("Amount".equals(name) && parser.allowChild(2, 5))
            {
                return amount = new Amount();
            }
            // Description is tried at positions 6, 7, 8 and 9 in turn, and each parsed one is
            // appended to descriptions.
            if ("Description".equals(name)
                    && (parser.allowChild(6) || parser.allowChild(7) || parser.allowChild(8) || parser.allowChild(9)))
            {
                Description description = new Description();
                descriptions.add(description);
                return description;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Passes 5, the position given for Amount, as the last mandatory one, so descriptions fall
        // outside it.
        parser.checkLastMandatory(5);
    }
}
