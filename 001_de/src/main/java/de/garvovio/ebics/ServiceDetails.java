/*
 * Describes a service through five optional parts: name, scope, option, container and message
 * name. createChild maps each child element to its field, accepting ServiceName with allowChild(0)
 * and the others with allowChild(-1, n) for n from 1 to 4. printValue writes the fields back in
 * that order through writeNamespacedElement. equals and hashCode use all five fields with
 * null-tolerant comparison. covers treats each unset field here as a wildcard, so one set of
 * details can act as a filter over others.
 */
package de.garvovio.ebics;

import de.garvovio.util.Objects;

import org.xml.sax.SAXException;

public class ServiceDetails extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /** Identifies the ebics service */
    protected ServiceName serviceName;

    public ServiceName getServiceName()
    {
        return serviceName;
    }

    public void setServiceName(ServiceName serviceName)
    {
        this.serviceName = serviceName;
    }

    /**
     * Protected like the other parts, so that ServiceEntry's createChild can assign it directly.
     */
    protected Scope scope;

    public Scope getScope()
    {
        return scope;
    }

    public void setScope(Scope scope)
    {
        this.scope = scope;
    }

    protected ServiceOption serviceOption;

    public ServiceOption getServiceOption()
    {
        return serviceOption;
    }

    public void setServiceOption(ServiceOption serviceOption)
    {
        this.serviceOption = serviceOption;
    }

    protected Container2 container;

    public Container2 getContainer()
    {
        return container;
    }

    public void setContainer(Container2 container)
    {
        this.container = container;
    }

    protected MsgName msgName;

 
    public MsgName getMsgName()
    {
        return msgName;
    }

    public void setMsgName(MsgName msgName)
    {
        this.msgName = msgName;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            if ("ServiceName".equals(localName) && parser.allowChild(0))
                return serviceName = new ServiceName();
            if ("Scope".equals(localName) && parser.allowChild(-1,1))
                return scope= new Scope();
            if ("ServiceOption".equals(localName) && parser.allowChild(-1,2))
                return serviceOption= new ServiceOption();
            if ("Container".equals(localName) && parser.allowChild(-1,3))
                return container= new Container2();
            if ("MsgName".equals(localName) && parser.allowChild(-1,4))
                return msgName= new MsgName();
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "ServiceName", serviceName);
        writer.writeNamespacedElement(null, "Scope", scope);
        writer.writeNamespacedElement(null, "ServiceOption", serviceOption);
        writer.writeNamespacedElement(null, "Container", container);
        writer.writeNamespacedElement(null, "MsgName", msgName);
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof ServiceDetails))
            return false;

        ServiceDetails other = (ServiceDetails)o;

        return Objects.equals(serviceName, other.serviceName) 
            && Objects.equals(scope, other.scope) 
            && Objects.equals(serviceOption, other.serviceOption) 
            && Objects.equals(container, other.container) 
            && Objects.equals(msgName, other.msgName);
    }

    @Override
    public int hashCode()
    {
        // Starts from the service name's hash and folds in the other four fields with multiplier
        // 31, counting null as 0; if only serviceName is set, with hash h, the result is h *
        // 923521, that is 31 to the fourth power.
        int hash = serviceName != null ? serviceName.hashCode() : 0;
        hash = hash * 31 + (scope != null ? scope.hashCode() : 0);
        hash = hash * 31 + (serviceOption != null ? serviceOption.hashCode() : 0);
        hash = hash * 31 + (container != null ? container.hashCode() : 0);
        hash = hash * 31 + (msgName != null ? msgName.hashCode() : 0);
        return hash;
    }

    /**
     * True when every field set here equals the corresponding field of the other details.
     */
    public boolean covers(ServiceDetails other)
    {
        // A null field here matches anything, while a set field must equal the other's; for
        // example, details with only ServiceName set cover every entry with an equal name,
        // whatever its scope or message name. The other object is dereferenced only for fields
        // that are set here.
        return(serviceName == null  || serviceName.equals(other.serviceName)) &&
            (scope == null || scope.equals(other.scope)) &&
            (serviceOption == null || serviceOption.equals(other.serviceOption)) &&
            (container == null || container.equals(other.container)) &&
            (msgName == null || msgName.equals(other.msgName));
    }

}
