/*
 * One message entry holding a hash value, an algorithm name and an embedded pain.008 Document. It
 * is parsed child by child through createChild and checked for mandatory content in endElement.
 * printValue writes the same three children back out in parse order.
 */
package de.garvovio.format.dk31.containernnn00102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;
import de.garvovio.format.dk31.pain00800102.Document;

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
	public MsgPain008(Document document) {
		this.document = document;
	}
	public MsgPain008() {
	}

	/* (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Hash children are taken from the parent's namespace at indices 0 and 1. Document is
		// accepted only under the fixed pain.008 URI at index 2, so a pain.007 Document here
		// yields null.
		if(parser.isParentUri(uri)) {
			if("HashValue".equals(localName) && parser.allowChild(0)) {
				return hashValue = new HashSHA256();
			}
			if("HashAlgorithm".equals(localName) && parser.allowChild(-1,1)) {
				return hashAlgorithm = new HashAlgorithm();
			}
		}
		if("urn:iso:std:iso:20022:tech:xsd:pain.008.001.02".equals(uri) && "Document".equals(localName) && parser.allowChild(-1,2)) {
			return document = new Document();
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Slot 2, the Document, is given to the parser's mandatory check when the entry closes.
		parser.checkLastMandatory(2);
	}

	/* (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#printValue(de.garvovio.ebics.XmlWriter)
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "HashValue", hashValue);
		writer.writeNamespacedElement(null, "HashAlgorithm", hashAlgorithm);
		// The Document is written under its own pain.008 namespace, and the two hash children use
		// a null namespace argument.
		writer.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:pain.008.001.02", "Document", document);
	}
}
