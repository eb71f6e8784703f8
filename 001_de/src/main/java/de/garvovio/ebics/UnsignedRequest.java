/*
 * Models the ebicsUnsignedRequest document, whose header is a ResponseHeader and whose body is a
 * DataTransferElement2, bound to one protocol version. The public constructor builds an outgoing
 * request, which addAttributes, addNamespaceDecls and printValue write as the Version and Revision
 * attributes, the default and ds namespaces, then header and body. newParser starts from a private
 * constructor: createChild creates and stores each child, endChild stores it again by child index,
 * and setAttributes enforces the configured Version and a Revision from 1 to 99. getRequestCrypto
 * reads the product from the header's static part.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * ebicsUnsignedRequest element with header and body.
 */
public class UnsignedRequest extends NamespacedElement implements RequestHolder
{
    private static final long serialVersionUID = 1L;
    /**
     * Fixed at construction; it supplies the Version value expected when parsing and the default
     * namespace written on output.
     */
    private final EbicsVersion protocolVersion;
    private int revision;
    private ResponseHeader header;
    private DataTransferElement2 body;

    private UnsignedRequest(EbicsVersion protocolVersion)
    {
        this.protocolVersion = protocolVersion;
    }

    public UnsignedRequest(EbicsVersion protocolVersion, ResponseHeader header, DataTransferElement2 body)
    {
        this.protocolVersion = protocolVersion;
        this.header = header;
        this.body = body;
    }

    public int getRevision()
    {
        return revision;
    }

    public EbicsVersion getProtocolVersion()
    {
        return protocolVersion;
    }

    public ResponseHeader getHeader()
    {
        return header;
    }

    public DataTransferElement2 getBody()
    {
        return body;
    }
    
    @Override
    public InstituteLanguage getRequestCrypto()
    {
        return header.getStatic().getProduct();
    }

    @Override
    public String name() { return "ebicsUnsignedRequest"; }

    @Override
    protected void addAttributes(XmlWriter writer)
    {
        writer.writeAttribute("Version", protocolVersion.getValue());
        // Revision is written as the fixed text "1", independent of the revision field.
        writer.writeAttribute("Revision", "1");
    }

    @Override
    public void setAttributes(ElementAttributes attributes) throws SAXException
    {
        attributes.checkMandatoryValue("Version", protocolVersion.getValue());
        this.revision = attributes.getIntOrDefault("Revision", 1);
            // A missing Revision defaults to 1; values such as 0 or 100 throw a SAXException.
            if (revision < 1 || revision > 99)
                throw new SAXException("Ebics revision=" + revision + " out of range");
    }
    
    @Override
    public void printValue(XmlWriter writer)
    {
        header.printOut("header", writer);
        body.printOut("body", writer);
    }
    
    @Override
    public void addNamespaceDecls(XmlWriter writer)
    {
        writer.addNamespace("", protocolVersion.getNamespace());
        writer.addNamespace("ds", "http://www.w3.org/2000/09/xmldsig#");
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            if (localName.equals("header") && parser.allowChild(0))
                return header = new ResponseHeader();
            if (localName.equals("body") && parser.allowChild(1))
                return body = new DataTransferElement2();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Passes 1, the index given to body in createChild.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void endChild(ElementParser parser, BaseElement child)
    {
        // Case numbers match the allowChild indexes in createChild: 0 for the header and 1 for the
        // body.
        switch (parser.getCurrentChild())
        {
            case 0:
                header = (ResponseHeader)child;
                break;
            case 1:
                body = (DataTransferElement2)child;
                break;
        }
    }

    /**
     * Create a parser for incoming XML.
     * @param version ebics version
     * @return parser
     */
    public static ElementParser newParser(EbicsVersion version)
    {
        return new UnsignedRequest(version).createParser();
    }
}
