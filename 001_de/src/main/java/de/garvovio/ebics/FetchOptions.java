/*
 * Holds three settings for an empty XML element that carries them only as attributes: a
 * complete-order-data switch, a fetch limit that defaults to 100 and a fetch offset that defaults
 * to 0. addAttributes writes each attribute only when it differs from its default, and
 * setAttributes falls back to the same defaults. A default instance therefore prints as a bare
 * element and parses back to equal values. equals and hashCode compare all three fields.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class FetchOptions extends EmptyElement
{
    private static final long serialVersionUID = 1L;

    private boolean completeOrderData;
    /**
     * This default of 100 must match the omission test in addAttributes and the fallback in
     * setAttributes; if one changes without the others, a round trip no longer restores the same
     * value.
     */
    private int fetchLimit = 100;
    private int fetchOffset;

    public boolean isCompleteOrderData()
    {
        return completeOrderData;
    }

    public void setCompleteOrderData(boolean completeOrderData)
    {
        this.completeOrderData = completeOrderData;
    }

    public int getFetchLimit()
    {
        return fetchLimit;
    }

    public void setFetchLimit(int fetchLimit)
    {
        this.fetchLimit = fetchLimit;
    }

    public int getFetchOffset()
    {
        return fetchOffset;
    }

    public void setFetchOffset(int fetchOffset)
    {
        this.fetchOffset = fetchOffset;
    }

    @Override
    public void addAttributes(XmlWriter writer)
    {
        // The third argument decides whether the attribute is written. For example, fetchLimit 100
        // and fetchOffset 0 are left out, while fetchLimit 50 gives fetchLimit="50".
        writer.addAttribute("completeOrderData", Boolean.toString(completeOrderData), completeOrderData);
        writer.addAttribute("fetchLimit", Integer.toString(fetchLimit), fetchLimit != 100);
        writer.addAttribute("fetchOffset", Integer.toString(fetchOffset), fetchOffset != 0);
    }

    @Override
    protected void setAttributes(ElementAttributes attributes) throws SAXException
    {
        completeOrderData = attributes.getBooleanOrDefault("completeOrderData", false);
        fetchLimit = attributes.getIntOrDefault("fetchLimit", 100);
        fetchOffset = attributes.getIntOrDefault("fetchOffset", 0);
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        result = prime * result + (completeOrderData ? 1231 : 1237);
        result = prime * result + fetchLimit;
        result = prime * result + fetchOffset;
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof FetchOptions))
            return false;
        FetchOptions other = (FetchOptions) obj;
        if (completeOrderData != other.completeOrderData)
            return false;
        if (fetchLimit != other.fetchLimit)
            return false;
        if (fetchOffset != other.fetchOffset)
            return false;
        return true;
    }
}
