package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * The public encryption key of a user or bank (EncryptionPubKeyInfo): X509Data and/or PubKeyValue, followed by
 * the EncryptionVersion.
 */
public class EncryptionInfo extends KeyInfo
{
    private static final long serialVersionUID = 1L;

    private EncryptionVersion version;

    public EncryptionInfo()
    {
    }

    public EncryptionInfo(EncryptionVersion version)
    {
        this.version = version;
    }

    public EncryptionVersion getEncryptionVersion()
    {
        return version;
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        super.printValue(writer);
        writer.writeChild("EncryptionVersion", version);
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
            throws SAXException
    {
        BaseElement result = super.createChild(parser, namespaceUri, localName, qName);
        if (result != null)
            return result;
        // The version follows X509Data (H005) or PubKeyValue (up to H004).
        if (parser.isParentUri(namespaceUri) && "EncryptionVersion".equals(localName) && parser.allowChild(0, 2))
        {
            return version = new EncryptionVersion();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        parser.checkLastMandatory(2);
    }
}
