/*
 * Models the ebicsUnsecuredRequest document: one RequestHeader and one DataTransferElement body,
 * bound to a protocol version. Outgoing requests come from the public constructor and are written
 * as the Version and Revision attributes, the default and ds namespaces, then header and body.
 * Incoming XML goes through newParser: createChild builds the children, endChild stores them by
 * the current child index, and setAttributes checks Version and a Revision of 1 to 99.
 * getRequestCrypto reads the product from the header's static part, so it needs a header.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * ebicsUnsecuredRequest element with header and body.
 */
public class UnsecuredRequest extends NamespacedElement implements RequestHolder
{
    private static final long serialVersionUID = 1L;
    private final EbicsVersion protocolVersion;
    private int revision;
    private RequestHeader header;
    private DataTransferElement body;

    /**
     * Used only by newParser; header and body stay null until endChild stores the parsed children.
     */
    private UnsecuredRequest(EbicsVersion protocolVersion)
    {
        this.protocolVersion = protocolVersion;
    }

    public UnsecuredRequest(EbicsVersion protocolVersion, RequestHeader header, DataTransferElement body)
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

    /** header */
    public RequestHeader getHeader()
    {
        return header;
    }

    /** body */
    public DataTransferElement getBody()
    {
        return body;
    }

    @Override
    public InstituteLanguage getRequestCrypto()
    {
        return header.getStatic().getProduct();
    }

    @Override
    public String name()
    {
        return "ebicsUnsecuredRequest";
    }

    @Override
    protected void addAttributes(XmlWriter writer)
    {
        writer.writeAttribute("Version", protocolVersion.getValue());
        // Revision is written as the fixed text "1", independent of the revision field.
        writer.writeAttribute("Revision", "1");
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
            // The new children are not stored here; endChild assigns each one once its element has
            // ended.
            if (localName.equals("header") && parser.allowChild(0))
                return new RequestHeader();
            if (localName.equals("body") && parser.allowChild(1))
                return new DataTransferElement();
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
        switch (parser.getCurrentChild())
        {
            case 0:
                header = (RequestHeader)child;
                break;
            case 1:
                body = (DataTransferElement)child;
                break;
        }
    }

    @Override
    public void setAttributes(ElementAttributes attributes) throws SAXException
    {
        attributes.checkMandatoryValue("Version", protocolVersion.getValue());
        this.revision = attributes.getIntOrDefault("Revision", 1);
            // A missing Revision defaults to 1; "0" or "100" throws a SAXException.
            if (revision < 1 || revision > 99)
                throw new SAXException("Ebics revision=" + revision + " out of range");
    }
    
    /**
     * Create a parser for incoming XML.
     * @param version ebics version
     * @return parser
     */
    public static ElementParser newParser(EbicsVersion version)
    {
        return new UnsecuredRequest(version).createParser();
    }
}
