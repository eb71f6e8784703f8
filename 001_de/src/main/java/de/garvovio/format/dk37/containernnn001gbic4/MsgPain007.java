/*
 * One payload entry holding a SHA-256 hash value, its algorithm name and a pain.007.001.09
 * Document. createChild fills positions 0 to 2 while parsing, endElement checks through position
 * 2, and printValue writes the three children in the same order. The constructor takes only the
 * Document, and the hash fields are filled through their setters.
 */
package de.garvovio.format.dk37.containernnn001gbic4;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.dk37.pain00700109.Document;

import org.xml.sax.SAXException;

public class MsgPain007 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private HashSHA256 hashValue;
	public HashSHA256 getHashValue() {return hashValue;}
	public void setHashValue(HashSHA256 hashValue) {this.hashValue = hashValue;}

	private HashAlgorithm hashAlgorithm;
	public HashAlgorithm getHashAlgorithm() {return hashAlgorithm;}
	public void setHashAlgorithm(HashAlgorithm hashAlgorithm) {this.hashAlgorithm = hashAlgorithm;}

	private Document document;
	public Document getDocument() {return document;}

    public MsgPain007(Document document)
	{
		this.document = document;
	}

    public MsgPain007() {}

    /**
     * The hash elements must share the container's namespace, but Document is recognised only
     * under the pain.007.001.09 namespace; a Document in any other namespace falls through to
     * null.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException
    {
		if (parser.isParentUri(namespaceUri))
		{
			if ("HashValue".equals(localName) && parser.allowChild(0)) return hashValue = new HashSHA256();
			if ("HashAlgorithm".equals(localName) && parser.allowChild(-1, 1)) return hashAlgorithm = new HashAlgorithm();
		}
		if ("urn:iso:std:iso:20022:tech:xsd:pain.007.001.09".equals(namespaceUri) && "Document".equals(localName) && parser.allowChild(-1, 2)) return document = new Document();
		return null;
    }

	@Override
	protected void endElement(ElementParser parser) throws SAXException {parser.checkLastMandatory(2);}

	@Override
	protected void printValue(XmlWriter writer)
	{
		// The two hash elements pass null as namespace, while Document carries the pain.007.001.09
		// URI it was parsed under.
		writer.writeNamespacedElement(null, "HashValue", hashValue);
		writer.writeNamespacedElement(null, "HashAlgorithm", hashAlgorithm);
		writer.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:pain.007.001.09", "Document", document);
	}

}
