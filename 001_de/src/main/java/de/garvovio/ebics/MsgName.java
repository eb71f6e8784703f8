/*
 * Message name token that adds three optional attributes to the lowercase token: a format code of
 * at most 4 characters, plus numeric codes for variant and version. setAttributes parses each
 * attribute into its typed value and addAttributes writes them after the inherited ones, so
 * LowerCaseToken validates the element text while each attribute class validates its own value.
 * Equality and hashing combine the inherited comparison with all three attributes, and a missing
 * attribute equals only another missing one.
 */
package de.garvovio.ebics;

import de.garvovio.util.Objects;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class MsgName extends LowerCaseToken
{
    private static final long serialVersionUID = 1L;

    /**
     * Alphanumeric code for the format attribute; on top of the superclass's checks it adds only
     * an upper bound of 4 characters.
     */
    public static class Format extends AlphaNumericCode
    {
        private static final long serialVersionUID = 1L;

        public Format(String value)
        {
            super(value);
        }

        @Deprecated
        public Format()
        {
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {
            super.endElement(parser);
            if (value.length() > 4)
                throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
    private Format format;

    public Format getFormat()
    {
        return format;
    }

    public void setFormat(Format format)
    {
        this.format = format;
    }

    private NumericCode variant;

    public NumericCode getVariant()
    {
        return variant;
    }

    public void setVariant(NumericCode variant)
    {
        this.variant = variant;
    }

    private NumericCode version;

    public NumericCode getVersion()
    {
        return version;
    }

    public void setVersion(NumericCode version)
    {
        this.version = version;
    }

    public MsgName(String value)
    {
        super(value);
    }

    @Deprecated
    public MsgName()
    {
    }

    @Override
    protected void addAttributes(XmlWriter writer)
    {
        super.addAttributes(writer);
        writer.writeAttributeValue("format", format);
        writer.writeAttributeValue("variant", variant);
        writer.writeAttributeValue("version", version);
    }

    @Override
    protected void setAttributes(ElementAttributes attributes) throws SAXException
    {
        super.setAttributes(attributes);
        format = attributes.parseAttribute("format", Format.class);
        variant = attributes.parseAttribute("variant", NumericCode.class);
        version = attributes.parseAttribute("version", NumericCode.class);
    }

    @Override
    public int hashCode()
    {
        int hash = super.hashCode();
        // Folds each attribute in with multiplier 31, counting null as 0; with all three null the
        // result is super.hashCode() * 29791, that is 31 cubed.
        hash = hash * 31 + (format != null ? format.hashCode() : 0);
        hash = hash * 31 + (variant != null ? variant.hashCode() : 0);
        hash = hash * 31 + (version != null ? version.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof MsgName))
            return false;

        MsgName other = (MsgName)o;
        // super.equals is evaluated first, so the token text must match before any attribute is
        // compared.
        return super.equals(o)
            && Objects.equals(format, other.format)
            && Objects.equals(variant, other.variant)
            && Objects.equals(version, other.version);
    }
}
