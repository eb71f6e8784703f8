/*
 * Service element whose children are parsed with different allowChild arguments than in
 * ServiceDetails, and whose end check passes 4, the MsgName index. The two-argument constructor
 * sets the service name and message name through the inherited setters, and toString formats the
 * entry with BtfFormatter.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class ServiceEntry extends ServiceDetails
{
    private static final long serialVersionUID = 1L;

    public ServiceEntry(ServiceName serviceName, MsgName msgName)
    {
        setServiceName(serviceName);
        setMsgName(msgName);
    }

    /**
     * No-arg form that ServiceList and ServiceListPlain create and then fill during parsing.
     */
    @Deprecated
    public ServiceEntry()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            if ("ServiceName".equals(localName) && parser.allowChild(0))
                return serviceName = new ServiceName();
            if ("Scope".equals(localName) && parser.allowChild(1))
                return scope = new Scope();
            // Here the optional children pass 0 as the first allowChild argument, where
            // ServiceDetails passes -1.
            if ("ServiceOption".equals(localName) && parser.allowChild(0, 2))
                return serviceOption = new ServiceOption();
            if ("Container".equals(localName) && parser.allowChild(0, 3))
                return container = new Container2();
            if ("MsgName".equals(localName) && parser.allowChild(0, 4))
                return msgName = new MsgName();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        parser.checkLastMandatory(4);
    }

    @Override
    public String toString()
    {
        return BtfFormatter.format(this);
    }
}
