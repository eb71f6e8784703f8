/*
 * Element with no children and one optional boolean attribute, requestEDS; setAttributes reads it
 * through parseAttribute and addAttributes writes it back. Equality and hashing use only that
 * value, so two elements that both lack it compare equal.
 */
package de.garvovio.ebics;

import java.util.Objects;

import org.xml.sax.SAXException;

/**
 * EDSRequest
 */
public class EdsRequest extends BaseElement    
{
    private static final long serialVersionUID = 1L;

    private BooleanValue requestEDS;

    public BooleanValue getRequestEDS()
    {
        return requestEDS;
    }

    public void setRequestEDS(BooleanValue requestEDS)
    {
        this.requestEDS = requestEDS;
    }

    @Override
    protected void addAttributes(XmlWriter writer)
    {
        super.addAttributes(writer);
        writer.writeAttributeValue("requestEDS", requestEDS);
    }

    @Override
    protected void setAttributes(ElementAttributes attributes) throws SAXException
    {
        super.setAttributes(attributes);
        // Overwrites the field on every parse, so a reused instance keeps only the latest
        // attribute value.
        requestEDS = attributes.parseAttribute("requestEDS", BooleanValue.class);
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Same 31-based scheme as a one-field Objects.hash: a null value yields 31 * 1 + 0 = 31.
        result = prime * result + ((requestEDS == null) ? 0 : requestEDS.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof EdsRequest))
            return false;
        EdsRequest other = (EdsRequest)obj;
        return Objects.equals(requestEDS, other.requestEDS);
    }
}
