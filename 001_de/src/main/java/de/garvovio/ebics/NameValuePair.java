/*
 * Holds a parameter as a Name child and a Value child. On input, createChild fills them in that
 * order and endElement requires both. printValue writes them in the same order. ValueType keeps
 * the format of the value in its Type attribute: values built with only text get "string", parsed
 * values take Type from the document, where it is required.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Parameter element of the versions before H005: a name and a value with a Type attribute.
 */
public class NameValuePair extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /**
     * Parameter value; the Type attribute names its format, "string" by default.
     */
    public static class ValueType extends TextValue
    {
        private static final long serialVersionUID = 1L;

        /**
         * One shared instance for an empty value with Type "string".
         */
        public static final ValueType EMPTY = new ValueType("");

        private String type;

        public ValueType()
        {
        }

        public ValueType(String value)
        {
            this(value, "string");
        }

        public ValueType(String value, String type)
        {
            super(value);
            this.type = type;
        }

        /**
         * The format of the value (attribute Type).
         */
        public String getText()
        {
            return type;
        }

        @Override
        protected void addAttributes(XmlWriter writer)
        {
            writer.writeAttribute("Type", type);
        }

        @Override
        protected void setAttributes(ElementAttributes attributes) throws SAXException
        {
            // Parsing has no default: unlike the one-argument constructor, a missing Type is left
            // to getMandatoryValue to report instead of falling back to "string".
            type = attributes.getMandatoryValue("Type");
        }
    }

    private CondensedValue name;
    private ValueType value;

    public NameValuePair()
    {
    }

    public NameValuePair(CondensedValue name, ValueType value)
    {
        this.name = name;
        this.value = value;
    }

    public CondensedValue getName()
    {
        return name;
    }

    /**
     * Same as {@link #getName()}.
     */
    public CondensedValue getName7()
    {
        return name;
    }

    public ValueType getValue()
    {
        return value;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            // Name must come first at position 0 and Value second at position 1, matching the
            // order printValue writes.
            if ("Name".equals(localName) && parser.allowChild(0))
                return name = new CondensedValue();
            if ("Value".equals(localName) && parser.allowChild(1))
                return value = new ValueType();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Position 1, Value, is the last mandatory child, so a parameter with only a Name is
        // rejected.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        name.printOut("Name", writer);
        value.printOut("Value", writer);
    }
}
