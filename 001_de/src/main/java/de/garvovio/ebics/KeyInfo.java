/*
 * Holds a key given either as a raw RSA public key value or as X.509 data, parses both forms from
 * XML and writes them back, and turns either form into an RSAPublicKey. The parent element's
 * namespace decides which children are accepted: H002 to H004 and S001 also allow the PubKeyValue
 * child, while other namespaces allow only X509Data. At the extension position, elements from
 * namespaces outside the known list are skipped.
 */
package de.garvovio.ebics;

import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public abstract class KeyInfo extends BaseElement
{
    private static final long serialVersionUID = 1L;
    /**
     * Signature and EBICS namespaces; an element from any other namespace is treated as an
     * extension.
     */
    private static final List<String> KNOWN_URIS = new ArrayList<String>(5);
    static
    {
        KNOWN_URIS.add("http://www.ebics.org/S001");
        KNOWN_URIS.add("http://www.ebics.org/S002");
        KNOWN_URIS.add(EbicsVersion.VERSION_H002.getNamespace());
        KNOWN_URIS.add(EbicsVersion.VERSION_H003.getNamespace());
        KNOWN_URIS.add(EbicsVersion.VERSION_H004.getNamespace());
        KNOWN_URIS.add(EbicsVersion.VERSION_H005.getNamespace());
    }
    
    private PubKeyValue pubKeyValue;
    private X509Data x509Data;

    /** @deprecated use {@link #getX509Data()} or {@link #getPublicKey()} instead. */
    @Deprecated
    public PubKeyValue getPubKeyValue()
    {
        return this.pubKeyValue;
    }

    public void setPubKeyValue(PubKeyValue pubKeyValue)
    {
        this.pubKeyValue = pubKeyValue;
    }

    public X509Data getX509Data()
    {
        return x509Data;
    }

    public void setX509Data(X509Data data)
    {
        x509Data = data;
    }

    /**
     * Prefers the raw key value; otherwise it wraps the encoded leaf certificate that X509Data
     * picks from its certificate path. An IllegalArgumentException from either branch becomes
     * InvalidKeyException2, keeping the original cause.
     */
    public RSAPublicKey getPublicKey() throws InvalidKeyException2
    {
        try
        {
            if (this.pubKeyValue != null)
            {
                return this.pubKeyValue.getRsaKeyValue().toPublicKey();
            }
            else
            {
                return new X509PublicKeyWrapper((byte[]) getX509Data().getCertificateAndValue()[1]);
            }
        }
        catch (IllegalArgumentException e)
        {
            throw (InvalidKeyException2) new InvalidKeyException2().initCause(e);
        }
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        writer.writeChild("ds:X509Data", x509Data);
        writer.writeChild("PubKeyValue", this.pubKeyValue);
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
            throws SAXException
    {
        if (namespaceUri.equals("http://www.w3.org/2000/09/xmldsig#") && "X509Data".equals(localName)
                && parser.allowChild(0))
        {
            return this.x509Data = new X509Data();
        }
        // PubKeyValue must share the parent's namespace, and that namespace must pass
        // isSupportedVersion, so it is not accepted under H005.
        if (parser.isParentUri(namespaceUri) && isSupportedVersion(namespaceUri) && "PubKeyValue".equals(localName)
                && parser.allowChild(-1, 1))
        {
            return this.pubKeyValue = new PubKeyValue();
        }
        // An unknown-namespace element is skipped only when the current child index is 1 for
        // supported versions, and 0 otherwise.
        if (!KNOWN_URIS.contains(namespaceUri)
                && parser.getCurrentChild() == (isSupportedVersion(parser.getParentUri()) ? 1 : 0))
        {
            return SkipElementType.instance;
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        parser.checkLastMandatory(isSupportedVersion(parser.getParentUri()) ? 1 : 0);
    }

    /**
     * Suffix test on the namespace: H002, H003, H004 and S001 count as supported, H005 does not.
     */
    private static boolean isSupportedVersion(String namespaceUri)
    {
        return namespaceUri.endsWith("H002") || namespaceUri.endsWith("H003") || namespaceUri.endsWith("H004")
                || namespaceUri.endsWith("S001");
    }

}
