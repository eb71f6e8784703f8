/*
 * Parameter element in the urn:org:ebics:H005 namespace, holding a Name text child followed by a
 * Value child whose Type attribute names the value's format. createChild builds the children in
 * that order and endElement checks the mandatory ones when the element closes. printValue writes
 * them back in the same order, and addNamespaceDecls makes this namespace the default one.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Parameter element with a name and a typed value.
 */
public class Parameter extends NamespacedElement
{
    private static final long serialVersionUID = 1L;
    public static final String URI = "urn:org:ebics:H005";
    public static final String NAME = "Parameter";

    @Override
    public String name()
    {
        return NAME;
    }

    @Override
    public String namespace()
    {
        return URI;
    }

    @Override
    protected void addNamespaceDecls(XmlWriter writer)
    {
        writer.addNamespace("", URI);
    }

    public static class TypedValue extends TextValue
    {
        private static final long serialVersionUID = 1L;

        /**
         * Shared instance with an empty value and the type "string".
         */
        public static final TypedValue EMPTY = new TypedValue("", new TextValue("string"));

        private TextValue type;

        /**
         * Format of the value.
         */
        public TextValue getType()
        {
            return type;
        }

        public TypedValue(String value, TextValue type)
        {
            super(value);
            this.type = type;
        }

        @Deprecated
        public TypedValue()
        {
        }

        @Override
        protected void addAttributes(XmlWriter writer)
        {
            super.addAttributes(writer);
            writer.writeAttributeValue("Type", type);
        }

        @Override
        protected void setAttributes(ElementAttributes attributes) throws SAXException
        {
            super.setAttributes(attributes);
            // Type is mandatory; the fresh TextValue is assigned first so that the field refers to
            // the object the parser fills.
            attributes.parseMandatoryAttribute("Type", type = new TextValue());
        }
    }

    private TypedValue value;

    private TextValue name;

    public TextValue getName()
    {
        return name;
    }

    public TypedValue getValue()
    {
        return value;
    }

    public Parameter(TextValue name, TypedValue value)
    {
        this.name = name;
        this.value = value;
    }

    @Deprecated
    public Parameter()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            // Name is allowed at index 0 and Value at index 1; the created objects are stored here
            // directly, because this class does not override endChild.
            if ("Name".equals(localName) && parser.allowChild(0))
                return name = new TextValue();
            if ("Value".equals(localName) && parser.allowChild(1))
                return value = new TypedValue();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Passes 1, the index given to Value in createChild.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "Name", name);
        writer.writeNamespacedElement(null, "Value", value);
    }
}
