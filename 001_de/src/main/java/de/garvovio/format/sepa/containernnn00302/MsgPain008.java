/*
 * One pain.008 message: a HashValue and HashAlgorithm in the container's namespace, followed by
 * the ISO 20022 pain.008.003.02 Document. Parsing fills the fields at positions 0, 1 and 2, and
 * printValue writes them in that order.
 */
package de.garvovio.format.sepa.containernnn00302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;
import de.garvovio.format.sepa.pain00800302.Document;

import org.xml.sax.SAXException;

public class MsgPain008 extends BaseElement {
    private static final long serialVersionUID = 1L;

    private HashSHA256 hashValue;

    public HashSHA256 getHashValue() {
        return hashValue;
    }

    public void setHashValue(HashSHA256 hashValue) {
        this.hashValue = hashValue;
    }

    private HashAlgorithm hashAlgorithm;

    public HashAlgorithm getHashAlgorithm() {
        return hashAlgorithm;
    }

    public void setHashAlgorithm(HashAlgorithm hashAlgorithm) {
        this.hashAlgorithm = hashAlgorithm;
    }

    private Document document;

    public Document getDocument() {
        return document;
    }

    /**
     * Sets only the Document; HashValue and HashAlgorithm stay null until their setters are
     * called.
     */
    public MsgPain008(Document document) {
        super();
        this.document = document;
    }

    public MsgPain008() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
            throws SAXException {
        if (parser.isParentUri(namespaceUri)) {
            if ("HashValue".equals(localName) && parser.allowChild(0))
                return hashValue = new HashSHA256();
            if ("HashAlgorithm".equals(localName) && parser.allowChild(-1, 1))
                return hashAlgorithm = new HashAlgorithm();
        }
        // The Document is matched by its own ISO 20022 namespace rather than the parent's, so it
        // sits outside the isParentUri block.
        if ("urn:iso:std:iso:20022:tech:xsd:pain.008.003.02".equals(namespaceUri) && "Document".equals(localName)
                        && parser.allowChild(-1, 2))
            return document = new Document();
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Passes 2, the position of Document, to the parser's mandatory-child check.
        parser.checkLastMandatory(2);
    }

    @Override
    protected void printValue(XmlWriter parser) {
        parser.writeNamespacedElement(null, "HashValue", hashValue);
        parser.writeNamespacedElement(null, "HashAlgorithm", hashAlgorithm);
        // Only Document gets an explicit namespace; the hash fields are written with a null
        // namespace argument.
        parser.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:pain.008.003.02", "Document", document);
    }
}
