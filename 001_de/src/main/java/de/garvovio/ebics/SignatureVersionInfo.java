/*
 * Extends the key info with a trailing SignatureVersion child. Writing prints the inherited key
 * elements first and the version after them. Parsing first offers each child to the superclass and
 * only takes SignatureVersion when the superclass declines it.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * The public signature key of a user (SignaturePubKeyInfo): X509Data and/or PubKeyValue, followed
 * by the SignatureVersion.
 */
public class SignatureVersionInfo extends KeyInfo
{
    private static final long serialVersionUID = 1L;

    private SignatureVersion version;

    public SignatureVersionInfo()
    {
    }

    public SignatureVersionInfo(SignatureVersion version)
    {
        this.version = version;
    }

    public SignatureVersion getSignatureVersion()
    {
        return version;
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        super.printValue(writer);
        // The version is written after the inherited key children, which is the position that
        // createChild accepts when parsing.
        writer.writeChild("SignatureVersion", version);
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
            throws SAXException
    {
        // The superclass gets the first chance, so its key children such as X509Data or
        // PubKeyValue keep their own handling.
        BaseElement result = super.createChild(parser, namespaceUri, localName, qName);
        if (result != null)
            return result;
        // The version follows X509Data (H005) or PubKeyValue (up to H004).
        if (parser.isParentUri(namespaceUri) && "SignatureVersion".equals(localName) && parser.allowChild(0, 2))
        {
            return version = new SignatureVersion();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Index 2 matches the highest position that allowChild grants to SignatureVersion.
        parser.checkLastMandatory(2);
    }
}
