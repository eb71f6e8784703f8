/*
 * Holds one container entry: a HashValue, a HashAlgorithm and a Document in the ISO 20022
 * pain.008.002.02 namespace, read through createChild and written back in the same order by
 * printValue. HashValue and HashAlgorithm are taken from the parent's namespace at indices 0 and
 * 1, while the Document is matched by its own fixed namespace URI at index 2, the last mandatory
 * child. The Document-only constructor leaves both hash fields null for the setters to fill.
 */
package de.garvovio.format.sepa.containernnn00202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.sepa.pain00800202.Document;

import org.xml.sax.SAXException;

public class MsgPain008 extends BaseElement {

	
	private static final long serialVersionUID = 1L;


	private HashSHA256 hashValue;
	private HashAlgorithm hashAlgorithm;
	private Document document;

	public HashSHA256 getHashValue() {
		return hashValue;
	}
	public void setHashValue(HashSHA256 hashValue) {
		this.hashValue = hashValue;
	}
	public HashAlgorithm getHashAlgorithm() {
		return hashAlgorithm;
	}
	public void setHashAlgorithm(HashAlgorithm hashAlgorithm) {
		this.hashAlgorithm = hashAlgorithm;
	}
	public Document getDocument() {
		return document;
	}
	
	public MsgPain008(Document document)
	{
		
		
		this.document = document;
	}
	
	public MsgPain008() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(namespaceUri))
		{
			if (("HashValue".equals(localName) && parser.allowChild(0)))
			{
				return (hashValue = new HashSHA256());
			}
			if (("HashAlgorithm".equals(localName) && parser.allowChild(-1, 1)))
			{
				return (hashAlgorithm = new HashAlgorithm());
			}
			
		}
		// The namespace is compared with this literal URI rather than through isParentUri, so a
		// Document in any other namespace is not matched.
		if("urn:iso:std:iso:20022:tech:xsd:pain.008.002.02".equals(namespaceUri) && "Document".equals(localName) && parser.allowChild(-1, 2))
		{
			return document = new Document();
		}
		
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(2);
	}
	
	
	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "HashValue",hashValue);
		writer.writeNamespacedElement(null, "HashAlgorithm",hashAlgorithm);
		writer.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:pain.008.002.02", "Document",document);
	}
}
