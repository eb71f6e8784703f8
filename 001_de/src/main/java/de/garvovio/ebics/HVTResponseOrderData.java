/*
 * Represents order data made of a NumOrderInfos count followed by repeated OrderInfo entries,
 * written with the version's namespace as the default namespace. Entries come either from parsing,
 * where createChild appends them to orderInfos, or from an Enumeration passed to the constructor.
 * getOrderInfos copies that enumeration into the list on its first call, while printValue, if the
 * list is still empty, streams it straight to the writer. Either way the enumeration reference is
 * cleared afterwards, so it is consumed once.
 */
package de.garvovio.ebics;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.xml.sax.SAXException;

public class HVTResponseOrderData extends NamespacedElement
{
    private static final long serialVersionUID = 1L;

    private final EbicsVersion version;
    private LongValue numOrderInfos;
    private final List<OrderInfo2> orderInfos = new ArrayList<>();
    /**
     * Because this field is transient, a serialized instance keeps only the entries already copied
     * into orderInfos.
     */
    private transient Enumeration<OrderInfo2> pendingOrderInfos = null;

    /**
     * Constructor for deserialization.
     */
    @Deprecated
    public HVTResponseOrderData(EbicsVersion version)
    {
        this.version = version;
    }
    
    public HVTResponseOrderData(EbicsVersion version, LongValue numOrderInfos,
            Enumeration<OrderInfo2> pendingOrderInfos)
    {
        this.version = version;
        this.numOrderInfos = numOrderInfos;
        this.pendingOrderInfos = pendingOrderInfos;
    }

    public LongValue getNumOrderInfos()
    {
        return numOrderInfos;
    }

    public List<OrderInfo2> getOrderInfos()
    {
        // An empty list is taken to mean the enumeration has not been drained yet. For example,
        // three pending entries are moved over on the first call, and later calls return the same
        // three.
        if (orderInfos.isEmpty())
        {
            while (pendingOrderInfos.hasMoreElements())
                orderInfos.add(pendingOrderInfos.nextElement());
            // Clearing the reference marks the enumeration as used up.
            pendingOrderInfos = null;
        }
        return orderInfos;
    }

    @Override
    public void addNamespaceDecls(XmlWriter writer)
    {
        writer.addNamespace("", version.getNamespace());
    }

    @Override
    public String name()
    {
        return "HVTResponseOrderData";
    }

    @Override
    public void printValue(XmlWriter writer)
    {
        numOrderInfos.printOut("NumOrderInfos", writer);
        // Entries already in the list are written from it. Otherwise they pass from the
        // enumeration to the writer one at a time and are not kept in orderInfos.
        if (!orderInfos.isEmpty())
        {
            writer.writeChildren("OrderInfo", orderInfos);
        }
        else
        {
            while (pendingOrderInfos.hasMoreElements())
                writer.writeChild("OrderInfo", pendingOrderInfos.nextElement());
            pendingOrderInfos = null;
        }
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            // NumOrderInfos is accepted at position 0, and OrderInfo elements from position 1,
            // each appended to orderInfos as it is parsed.
            if (name.equals("NumOrderInfos") && parser.allowChild(0))
            {
                return numOrderInfos = new LongValue();
            }
            if (name.equals("OrderInfo") && parser.allowOrIsChild(1))
            {
                OrderInfo2 orderInfo = new OrderInfo2();
                orderInfos.add(orderInfo);
                return orderInfo;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Passes 1, the OrderInfo position, as the last mandatory one.
        parser.checkLastMandatory(1);
    }
}
