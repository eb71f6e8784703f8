/*
 * Parsed list of Service entries: each recognised Service child is appended to services as soon as
 * it is created, and printValue writes them all back as Service elements. An element outside the
 * parent namespace is skipped through SkipElementType when allowOrIsChild(-1, 1) permits it.
 */
package de.garvovio.ebics;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class ServiceList extends BaseElement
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
        // Only elements in the parent namespace reach the Service match below, so an
        // out-of-namespace element named Service is never collected.
        if (!parser.isParentUri(uri) && parser.allowOrIsChild(-1,1))
            return SkipElementType.instance;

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
