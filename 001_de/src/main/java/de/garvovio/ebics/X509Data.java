/*
 * Models an XML signature X509Data element as a list of items, each holding one child such as a
 * certificate, issuer serial, SKI, subject name or CRL. Parsing appends a new item for every
 * recognized child, and printing writes each item's child directly into this element. The two
 * certificate methods gather the encoded certificate bytes from the items in list order and parse
 * them back with an X.509 CertificateFactory. One returns all of them; the other picks the first
 * certificate of the derived certificate path, together with its original bytes.
 */
package de.garvovio.ebics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class X509Data extends BaseElement
{
    private static final long serialVersionUID = 1L;
    /**
     * Items are kept in document order; getEntries returns this same list, so callers can change
     * it directly.
     */
    private final List<X509DataItem> entries;
    
    public X509Data()
    {
        this.entries = new ArrayList<X509DataItem>(1);
    }
    
    /**
     * Wraps each certificate's DER encoding as an X509Certificate item; any encoding failure is
     * rethrown unchecked.
     */
    public X509Data(List<X509Certificate> certificates)
    {
        this.entries = new ArrayList<X509DataItem>(1);
        try
        {
            for (X509Certificate certificate : certificates)
            {
                byte[] encoded = certificate.getEncoded();
                X509DataItem item = X509DataItem.fromCertificate(new BinaryElement(encoded));
                entries.add(item);
            }
        }
        catch (GeneralSecurityException e)
        {
            throw new RuntimeException(e);
        }
    }

    public List<X509DataItem> getEntries()
    {
        return entries;
    }

    /**
     * Returns a two-element array: the leaf X509Certificate at index 0 and its encoded bytes at
     * index 1, which KeyInfo wraps into a public key.
     */
    public Object[] getCertificateAndValue() throws InvalidKeyException2
    {
        ByteArrayOutputStream cerBuffer = new ByteArrayOutputStream();
        List<BinaryElement> certificateData = new ArrayList<BinaryElement>();
        try
        {
            for (X509DataItem item : getEntries())
            {
                BinaryElement binary = item.getCertificate();
                // Items without a certificate, such as an issuer serial, are skipped, so
                // certificateData and the parsed list line up one to one.
                if (binary != null)
                {
                    certificateData.add(binary);
                    cerBuffer.write(binary.getValue());
                }
            }
        }
        catch (IOException e)
        {
            // write(byte[]) is inherited from OutputStream and declares IOException, so it must be
            // caught even for an in-memory buffer.
            throw new RuntimeException(e);
        }
        byte[] cerBytes = cerBuffer.toByteArray();
        @SuppressWarnings("unchecked")
        List<X509Certificate> cers = new ArrayList<X509Certificate>(certificateData.size());
        ByteArrayInputStream inBuffer = new ByteArrayInputStream(cerBytes);
        try
        {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            // Each generateCertificate call reads one certificate from the concatenated stream, so
            // looping until the counts match parses them in the order they were written; with
            // three certificates it is called three times.
            while (cers.size() < certificateData.size())
            {
                cers.add((X509Certificate) factory.generateCertificate(inBuffer));
            }
            // The factory builds the path from the parsed list, and the path's first certificate
            // is taken as the leaf.
            CertPath path = factory.generateCertPath(cers);
            Certificate leafCert = path.getCertificates().get(0);
            int index = 0;
            // Matches by reference to find the leaf's position in cers, which is also its position
            // in certificateData; this relies on the path holding the same certificate objects.
            while (cers.get(index) != leafCert)
            {
                ++index;
            }
            return new Object[]
            { leafCert, certificateData.get(index).getValue() };
        }
        catch (CertificateException e)
        {
            // Any parse or path failure surfaces as InvalidKeyException2, with the certificate
            // error as its cause.
            InvalidKeyException2 invalidKey = new InvalidKeyException2();
            invalidKey.initCause(e);
            throw invalidKey;
        }
    }

    /**
     * Parses the same way as getCertificateAndValue, but returns every parsed certificate in
     * document order without building a path.
     */
    public List<X509Certificate> getCertificates2() throws InvalidKeyException2
    {
        ByteArrayOutputStream cerBuffer = new ByteArrayOutputStream();
        List<BinaryElement> certificateData = new ArrayList<BinaryElement>();
        try
        {
            for (X509DataItem item : getEntries())
            {
                BinaryElement binary = item.getCertificate();
                if (binary != null)
                {
                    certificateData.add(binary);
                    cerBuffer.write(binary.getValue());
                }
            }
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
        byte[] cerBytes = cerBuffer.toByteArray();
        List<X509Certificate> cers = new ArrayList<X509Certificate>(certificateData.size());
        ByteArrayInputStream inBuffer = new ByteArrayInputStream(cerBytes);
        try
        {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            while (cers.size() < certificateData.size())
            {
                cers.add((X509Certificate) factory.generateCertificate(inBuffer));
            }
            return cers;
        }
        catch (CertificateException e)
        {
            InvalidKeyException2 invalidKey = new InvalidKeyException2();
            invalidKey.initCause(e);
            throw invalidKey;
        }
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
            throws SAXException
    {
        // Every recognized child creates its own item, so an element holding a certificate and a
        // subject name yields two entries.
        if (X509DataItem.isKnownChild(parser, namespaceUri, localName) && parser.allowOrIsChild(0))
        {
            X509DataItem child = new X509DataItem();
            this.entries.add(child);
            return child;
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // Each item writes only its child, so the child element names appear directly inside
        // X509Data with no wrapper per item.
        for (X509DataItem item : this.entries)
        {
            item.printValue(writer);
        }
    }

    /**
     * Holds one named X509Data child; the typed getters look it up by element name, and the
     * certificate methods treat a null certificate as an item of another kind.
     */
    public static class X509DataItem extends SingleElement
    {
        private static final long serialVersionUID = 1L;

        private X509DataItem()
        {
        }

        protected X509DataItem(String childName, BaseElement childValue)
        {
            super(childName, childValue);
        }

        public static X509DataItem fromCertificate(BinaryElement binaryValue)
        {
            return new X509DataItem("X509Certificate", binaryValue);
        }
        
        public BinaryElement getCertificate()
        {
            return get(BinaryElement.class, "X509Certificate");
        }

        public X509IssuerSerial getIssuerSerial()
        {
            return get(X509IssuerSerial.class, "X509IssuerSerial");
        }

        public BinaryElement getSki()
        {
            return get(BinaryElement.class, "X509SKI");
        }

        public TextValue getSubjectName()
        {
            return get(TextValue.class, "X509SubjectName");
        }

        public BinaryElement getCrl()
        {
            return get(BinaryElement.class, "X590CRL");
        }

        @Override
        protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
                throws SAXException
        {
            // Children must use the parent's namespace and sit at index 0; the local name chooses
            // which element type is created and the name it is stored under.
            if (parser.isParentUri(namespaceUri) && parser.allowChild(0))
            {
                if (localName.equals("X509IssuerSerial"))
                {
                    X509IssuerSerial child = new X509IssuerSerial();
                    return setElement(localName, child);
                }
                if (localName.equals("X509SKI"))
                {
                    BinaryElement child = new BinaryElement();
                    return setElement(localName, child);
                }
                if (localName.equals("X509SubjectName"))
                {
                    TextValue child = new TextValue();
                    return setElement(localName, child);
                }
                if (localName.equals("X509Certificate"))
                {
                    BinaryElement child = new BinaryElement();
                    return setElement(localName, child);
                }
                if (localName.equals("X590CRL"))
                {
                    BinaryElement child = new BinaryElement();
                    return setElement(localName, child);
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {
            parser.checkLastMandatory(0);
        }

        /**
         * Checks the same five names that createChild accepts, letting X509Data decide whether to
         * open a new item before that item exists.
         */
        public static boolean isKnownChild(ElementParser parser, String namespaceUri, String localName)
        {
            return parser.isParentUri(namespaceUri)
                    && (localName.equals("X509IssuerSerial") || localName.equals("X509SKI")
                            || localName.equals("X509SubjectName") || localName.equals("X509Certificate") || localName
                                .equals("X590CRL"));
        }
    }
}
