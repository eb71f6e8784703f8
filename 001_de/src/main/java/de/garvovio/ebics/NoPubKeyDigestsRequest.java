/*
 * Models the ebicsNoPubKeyDigestsRequest document: a header, an optional AuthSignature and an
 * empty body, bound to one protocol version. Outgoing requests are built with the public
 * constructor and written by addAttributes, addNamespaceDecls and printValue. Incoming XML goes
 * through newParser, whose private constructor leaves header null until createChild and endChild
 * fill it. setAttributes checks Version against the configured version and keeps Revision within 1
 * to 99. The nonce, timestamp and request crypto accessors read through header.getStaticHeader(),
 * so they need a header to be present.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * ebicsNoPubKeyDigestsRequest element.
 */
public class NoPubKeyDigestsRequest extends NamespacedElement implements EbicsClientContext, RequestHolder
{
    private static final long serialVersionUID = 1L;
    /**
     * Fixed at construction; it sets both the Version value expected on input and the default
     * namespace written on output.
     */
    private final EbicsVersion protocolVersion;
    private int revision;
    private EbicsHeader header;
    private Signature2 authSignature;

    private NoPubKeyDigestsRequest(EbicsVersion protocolVersion)
    {
        this.protocolVersion = protocolVersion;
    }

    public NoPubKeyDigestsRequest(EbicsVersion protocolVersion, EbicsHeader header)
    {
        this.protocolVersion = protocolVersion;
        this.header = header;
    }

    public int getRevision()
    {
        return revision;
    }

    @Override
    public EbicsVersion getConfig()
    {
        return protocolVersion;
    }

    /** header */
    public EbicsHeader getHeader()
    {
        return header;
    }

    /** AuthSignature */
    @Override
    public Signature2 getKeys()
    {
        return authSignature;
    }

    @Override
    public void setKeys(Signature2 keys)
    {
        this.authSignature = keys;
    }
    
    @Override
    public Nonce fetch()
    {
        return header.getStaticHeader().getNonce();
    }
    
    @Override
    public DateTime2 getTimestamp()
    {
        return header.getStaticHeader().getTimestamp();
    }
    
    @Override
    public InstituteLanguage getRequestCrypto()
    {
        return header.getStaticHeader().getProduct();
    }

    @Override
    public String name()
    {
        return "ebicsNoPubKeyDigestsRequest";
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
        if (authSignature != null)
            authSignature.printOut("AuthSignature", writer);
        // The body element is written on every call, as the shared EmptyElement instance, whether
        // or not an AuthSignature precedes it.
        EmptyElement.EMPTY.printOut("body", writer);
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
                return header = new EbicsHeader();
            if (localName.equals("AuthSignature") && parser.allowChild(1))
                return authSignature = new Signature2();
            if (localName.equals("body") && parser.allowChild(2))
                return EmptyElement.EMPTY;
        }

        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        parser.checkLastMandatory(1);
    }

    @Override
    protected void endChild(ElementParser parser, BaseElement child)
    {
        // Case numbers match the indexes passed to allowChild in createChild; the body, index 2,
        // has no field and so needs no case.
        switch (parser.getCurrentChild())
        {
            case 0:
                header = (EbicsHeader)child;
                break;
            case 1:
                authSignature = (Signature2)child;
                break;
        }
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
    
    /**
     * Create a parser for incoming XML.
     * @param version ebics version
     * @return parser
     */
    public static ElementParser newParser(EbicsVersion version)
    {
        return new NoPubKeyDigestsRequest(version).createParser();
    }
}
