/*
 * Element that carries a hash value, the name of its algorithm and an embedded pain.008.002.04
 * Document. While parsing, createChild routes each child to a field by its namespace and local
 * name. endElement passes position 2 to the parser's mandatory check. printValue writes HashValue,
 * HashAlgorithm and then Document.
 */
package de.garvovio.format.berlingroup.sccnnn00204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;
import de.garvovio.format.berlingroup.pain00800204.Document;

import org.xml.sax.SAXException;

public class MsgPain008 extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	private HashSHA256 hashValue;

	private HashAlgorithm hashAlgorithm;

	private Document document;

	
	public HashSHA256 getHashValue() {
		return hashValue;
	}

	public HashAlgorithm getHashAlgorithm() {
		return hashAlgorithm;
	}

	public Document getDocument() {
		return document;
	}

	
	public MsgPain008(HashSHA256 hashValue, HashAlgorithm hashAlgorithm, Document document) {
		this.hashValue = hashValue;
		this.hashAlgorithm = hashAlgorithm;
		this.document = document;
	}

	public MsgPain008() {	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		// Document is recognised by the pain.008 namespace rather than the parent's, which is why
		// this test sits before the parent-namespace block. Its position 2 follows HashValue at 0
		// and HashAlgorithm at 1.
		if ("urn:iso:std:iso:20022:tech:xsd:pain.008.002.04".equals(uri) 
				&& "Document".equals(name) 
				&& parser.allowChild(2))
			return document = new Document();
		if (parser.isParentUri(uri)) {
			if ("HashValue".equals(name)
					&& parser.allowChild(0))
				return hashValue = new HashSHA256();
			if ("HashAlgorithm".equals(name)
					&& parser.allowChild(1))
				return hashAlgorithm = new HashAlgorithm();
		}
		// Unrecognised children fall through to null, and no field changes.
		return null;
	}

	public void setHashValue(HashSHA256 hashValue) {
		this.hashValue = hashValue;
	}

	public void setHashAlgorithm(HashAlgorithm hashAlgorithm) {
		this.hashAlgorithm = hashAlgorithm;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 2 belongs to Document, the final child.
		parser.checkLastMandatory(2);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// A null namespace is written for the hash children, and the pain.008 namespace is written
		// for Document.
		writer.writeNamespacedElement(null, "HashValue", hashValue);
		writer.writeNamespacedElement(null, "HashAlgorithm", hashAlgorithm);
		writer.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:pain.008.002.04", "Document", document);
	}

	
}
