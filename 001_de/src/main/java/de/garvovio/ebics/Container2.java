/*
 * Element with no content and a single mandatory containerType attribute holding a ContainerType
 * code; writing emits that attribute and parsing fills it, and equality and hashing depend only on
 * that code.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class Container2 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    private ContainerType container;

    public Container2(ContainerType container)
    {
        this.container = container;
    }

    /**
     * No-arg form used while parsing, for example by ServiceDetails.createChild; container stays
     * null until setAttributes runs.
     */
    @Deprecated
    public Container2()
    {
    }

    @Override
    protected void addAttributes(XmlWriter writer)
    {
        super.addAttributes(writer);
        writer.writeAttributeValue("containerType", container);
    }
    
    @Override
    protected void setAttributes(ElementAttributes attributes) throws SAXException
    {
        super.setAttributes(attributes);
        // A fresh ContainerType is assigned before the call so that the field refers to the object
        // parseMandatoryAttribute fills in.
        attributes.parseMandatoryAttribute("containerType", container = new ContainerType());
    }

    public ContainerType getContainer()
    {
        return container;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof Container2))
            return false;
        return ((Container2)o).container.equals(container);
    }

    @Override
    public int hashCode()
    {
        return container.hashCode();
    }
}
