/*
 * Wraps one pain.002.001.03 document in the container together with its hash value and hash
 * algorithm, and maps this element to and from XML. The children form the sequence HashValue,
 * HashAlgorithm, Document. The first two are in the container's namespace, while Document is
 * recognised and written only under the pain.002.001.03 namespace.
 */
package de.garvovio.format.sepa.containernnn00102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;
import de.garvovio.format.sepa.pain00200103.Document;

import org.xml.sax.SAXException;

/**
 * Message Pain.002.001.03
 */
public class MsgPain002 extends BaseElement
{
    private static final long serialVersionUID = 1L;
    /**
     * Stored as given by setHashValue or by parsing; nothing in this class computes it or compares
     * it against the document.
     */
    private HashSHA256 hashValue;
    private HashAlgorithm hashAlgorithm;
    private Document document;

    /**
     * @return Hash Value (SHA 256)
     */
    public HashSHA256 getHashValue()
    {
        return hashValue;
    }

    public void setHashValue(HashSHA256 hashValue)
    {
        this.hashValue = hashValue;
    }

    /**
     * @return HashAlgorithm (SHA 256)
     */
    public HashAlgorithm getHashAlgorithm()
    {
        return hashAlgorithm;
    }

    public void setHashAlgorithm(HashAlgorithm hashAlgorithm)
    {
        this.hashAlgorithm = hashAlgorithm;
    }

    /**
     * @return Pain.002.001.03
     */
    public Document getDocument()
    {
        return document;
    }

    /**
     * Konstruktor
     * @param document Pain.002.001.03
     */
    public MsgPain002(Document document)
    {
        super();
        this.document = document;
    }

    /**
     * Konstruktor ohne Initialisierung
     */
    public MsgPain002()
    {
        super();
    }

    /**
     * Stores a new empty child in its field and returns it, using sequence indexes 0, 1 and 2 for
     * HashValue, HashAlgorithm and Document. Any other tag, or a Document in another namespace,
     * yields null.
     */
    @Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            if ("HashValue".equals(localName) && parser.allowChild(0)) return this.hashValue = new HashSHA256();
            if ("HashAlgorithm".equals(localName) && parser.allowChild(-1, 1)) return this.hashAlgorithm = new HashAlgorithm();
        }
        if ("urn:iso:std:iso:20022:tech:xsd:pain.002.001.03".equals(uri) && "Document".equals(localName) && parser.allowChild( -1, 2))
            return this.document = new Document();
        return null;
    }

    @Override protected void endElement(ElementParser parser) throws SAXException
    {
        // 2 is the index of Document, the last child.
        parser.checkLastMandatory(2);
    }

    /**
     * The hash value and algorithm get a null namespace and the document gets its pain namespace.
     * The one-argument constructor sets only the document, so the hash fields stay null until
     * their setters are called.
     */
    @Override protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "HashValue", this.hashValue);
        writer.writeNamespacedElement(null, "HashAlgorithm", this.hashAlgorithm);
        writer.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:pain.002.001.03", "Document", this.document);
    }
}
