/*
 * Holds order parameters whose form depends on the protocol version. For namespaces of version 4
 * or lower they are a single OrderTypes item list; for later versions they are a list of
 * ServiceFilter details. One untyped field stores whichever applies, and printing, parsing and
 * hashing branch on its runtime type. getServiceFilter creates the list on first use while content
 * is still null.
 */
package de.garvovio.ebics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.xml.sax.SAXException;

public class HVUOrderParams extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /**
     * Holds an ItemList, a List of ServiceDetails, or null. getOrderTypes casts without checking,
     * so it must only be called when content is an ItemList or null.
     */
    private Object content;

    /**
     * Default constructor for deserialization.
     */
    public HVUOrderParams()
    {
    }

    public HVUOrderParams(ItemList content)
    {
        this.content = content;
    }

    public ItemList getOrderTypes()
    {
        return (ItemList) content;
    }

    @SuppressWarnings("unchecked")
    public List<ServiceDetails> getServiceFilter()
    {
        // Creating the list lazily lets both parsing and callers append without a setter; after
        // this call content is no longer null.
        if (content == null)
            content = new ArrayList<ServiceDetails>();
        return (List<ServiceDetails>) content;
    }

    @Override
    public void printValue(XmlWriter writer)
    {
        // Null content writes nothing. An ItemList goes out as OrderTypes, and a list goes out
        // through writeElements under the name ServiceFilter.
        if (content instanceof ItemList)
        {
            ((ItemList) content).printOut("OrderTypes", writer);
        }
        else if (content != null)
        {
            writer.writeElements(null, "ServiceFilter", getServiceFilter());
        }
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException
    {
        if (!parser.isParentUri(uri))
        {
            return null;
        }
        // The version is taken from the element's own namespace. For example, under a version-5
        // namespace OrderTypes is not matched and ServiceFilter entries are accepted at position 0
        // and appended to the list.
        if (EbicsVersion.fromNamespace(uri).getNumber() <= 4)
        {
            if (name.equals("OrderTypes") && parser.allowChild(0))
            {
                ItemList orderTypes = new ItemList();
                content = orderTypes;
                return orderTypes;
            }
        }
        else
        {
            if (name.equals("ServiceFilter") && parser.allowOrIsChild(0))
            {
                ServiceDetails serviceDetails = new ServiceDetails();
                getServiceFilter().add(serviceDetails);
                return serviceDetails;
            }
        }
        return null;
    }

    @Override
    public String name()
    {
        return "HVUOrderParams";
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Null content gives 31 * 1 + 0 = 31; otherwise the hash comes from the stored list.
        result = prime * result
                + ((content == null) ? 0
                        : (content instanceof ItemList) ? getOrderTypes().hashCode() : getServiceFilter().hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof HVUOrderParams))
            return false;
        HVUOrderParams other = (HVUOrderParams) obj;
        // The whole content is compared through its own equals, whichever kind it holds.
        return Objects.equals(content, other.content);
    }
}
