/*
 * Wraps one pain.008.001.08 Document together with HashValue and HashAlgorithm elements. During
 * parsing, createChild places each recognised child in its field and returns it for filling, and
 * endElement checks the children when the element closes. printValue writes them out in the order
 * HashValue, HashAlgorithm, Document.
 */
package de.garvovio.format.dk39.containernnn001gbic5;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;
import de.garvovio.format.iso20022.pain00800108.Document;

import org.xml.sax.SAXException;

/**
 * MsgPain008
 */
public class MsgPain008 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * HashValue
	 */
	private HashSHA256 hashValue;
	/**
	 * HashAlgorithm
	 */
	private HashAlgorithm hashAlgorithm;
	/**
	 * Document
	 */
	private Document document;

	/**
	 * Getter for HashValue
	 */
	public HashSHA256 getHashValue() {
		return hashValue;
	}

	/**
	 * Setter for HashValue
	 */
	public void setHashValue(HashSHA256 hashValue) {
		this.hashValue = hashValue;
	}

	/**
	 * Getter for HashAlgorithm
	 */
	public HashAlgorithm getHashAlgorithm() {
		return hashAlgorithm;
	}

	/**
	 * Setter for HashAlgorithm
	 */
	public void setHashAlgorithm(HashAlgorithm hashAlgorithm) {
		this.hashAlgorithm = hashAlgorithm;
	}

	/**
	 * Getter for Document
	 */
	public Document getDocument() {
		return document;
	}

	/**
	 * This constructor sets all mandatory values of this class.
	 */
	public MsgPain008(Document document) {
		// Only the document is set here; hashValue and hashAlgorithm stay null until their setters
		// are called.
		this.document = document;
	}

	/**
	 * Creates an empty instance, to be filled while parsing.
	 */
	public MsgPain008() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("HashValue".equals(localName) && parser.allowChild(0)) {
				return hashValue = new HashSHA256();
			}
			// Unlike HashValue, this test and the Document test call the two-argument allowChild,
			// with -1 ahead of the position.
			if ("HashAlgorithm".equals(localName) && parser.allowChild(-1, 1)) {
				return hashAlgorithm = new HashAlgorithm();
			}
		}
		// Document is matched only in the pain.008.001.08 namespace, not the container's; a
		// Document element in any other namespace falls through to null.
		if ("urn:iso:std:iso:20022:tech:xsd:pain.008.001.08".equals(uri)) {
			if ("Document".equals(localName) && parser.allowChild(-1, 2)) {
				return document = new Document();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 2 is the position of Document, the last required child.
		parser.checkLastMandatory(2);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "HashValue", hashValue);
		writer.writeNamespacedElement(null, "HashAlgorithm", hashAlgorithm);
		// The hash elements get a null namespace argument, while Document is written with its
		// schema URI, the same one createChild accepts.
		writer.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:pain.008.001.08", "Document", document);
	}
}
