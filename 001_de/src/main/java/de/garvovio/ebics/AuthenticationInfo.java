/*
 * Extends the key info element with an AuthenticationVersion child, written after the inherited
 * key content. The superclass parses its own children and this class takes only the version. The
 * element closes with the parser's mandatory check at position 2.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * The public authentication key of a user or bank (AuthenticationPubKeyInfo): X509Data and/or PubKeyValue, followed by
 * the AuthenticationVersion.
 */
public class AuthenticationInfo extends KeyInfo
{
    private static final long serialVersionUID = 1L;

    private ProtocolVersion version;

    public AuthenticationInfo()
    {
    }

    public AuthenticationInfo(ProtocolVersion version)
    {
        this.version = version;
    }

    public ProtocolVersion getAuthenticationVersion()
    {
        return version;
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        super.printValue(writer);
        // The version goes last, after whatever the superclass wrote.
        writer.writeChild("AuthenticationVersion", version);
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
            throws SAXException
    {
        // The superclass gets first claim on each child; only names it rejects reach the version
        // check.
        BaseElement result = super.createChild(parser, namespaceUri, localName, qName);
        if (result != null)
            return result;
        // The version follows X509Data (H005) or PubKeyValue (up to H004).
        if (parser.isParentUri(namespaceUri) && "AuthenticationVersion".equals(localName) && parser.allowChild(0, 2))
        {
            return version = new ProtocolVersion();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        parser.checkLastMandatory(2);
    }
}
