/*
 * Holds a list of OrderDetails entries under the version's namespace, written in list order.
 * Parsing fills it by appending each parsed entry. getOrderDetails returns the same list that
 * printValue writes, so callers fill it directly before writing.
 */
package de.garvovio.ebics;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class HVUResponseOrderData extends NamespacedElement
{
    private static final long serialVersionUID = 1L;

    private final EbicsVersion version;
    private final List<BaseOrderInfo> orderDetails = new ArrayList<>();

    public HVUResponseOrderData(EbicsVersion version)
    {
        this.version = version;
    }

    public List<BaseOrderInfo> getOrderDetails()
    {
        return orderDetails;
    }

    @Override
    public void addNamespaceDecls(XmlWriter writer)
    {
        writer.addNamespace("", version.getNamespace());
    }

    @Override
    public String name()
    {
        return "HVUResponseOrderData";
    }

    @Override
    public void printValue(XmlWriter writer)
    {
        writer.writeChildren("OrderDetails", orderDetails);
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException
    {
        if (parser.isParentUri(uri) && name.equals("OrderDetails") && parser.allowOrIsChild(0))
        {
            BaseOrderInfo orderDetail = new BaseOrderInfo();
            orderDetails.add(orderDetail);
            return orderDetail;
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Passes 0, the OrderDetails position, as the last mandatory one.
        parser.checkLastMandatory(0);
    }
}
