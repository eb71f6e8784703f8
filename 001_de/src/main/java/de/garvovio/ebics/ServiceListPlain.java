/*
 * Like ServiceList but without skipping: only Service children in the parent namespace are
 * accepted, each appended to services when it is created, and createChild returns null for any
 * other child. printValue writes the collected entries back in order.
 */
package de.garvovio.ebics;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * List of Service elements.
 */
public class ServiceListPlain extends BaseElement
{
    private static final long serialVersionUID = 1L;
    private List<ServiceEntry> services = new ArrayList<ServiceEntry>(0);

    public List<ServiceEntry> getServices()
    {
        return services;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            if ("Service".equals(localName) && parser.allowOrIsChild(0))
            {
                ServiceEntry service = new ServiceEntry();
                services.add(service);
                return service;
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        writer.writeElements(null, "Service", services);
    }

}
