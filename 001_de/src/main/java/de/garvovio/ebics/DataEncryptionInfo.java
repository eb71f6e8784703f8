/*
 * Maps the encryption info of a message to and from XML. A public key digest sits in slot 0,
 * followed in slot 1 by the encrypted transaction key, which is stored as raw bytes decoded from
 * base64. The element is always written with authenticate="true", and that value must be present
 * when parsing.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * DataEncryptionInfo: the digest of the public key the transaction key was encrypted for, and the
 * encrypted transaction key. It is covered by the authentication signature.
 */
public class DataEncryptionInfo extends BaseElement {

	private static final long serialVersionUID = 1L;

	private EncryptionPubKeyDigest encryptionPubKeyDigest;
	private BinaryElement transactionKey;

	public DataEncryptionInfo() {
	}

	/**
	 * Both arguments must be non-null, since printValue prints each one without a null check.
	 */
	public DataEncryptionInfo(EncryptionPubKeyDigest encryptionPubKeyDigest, BinaryElement transactionKey) {
		this.encryptionPubKeyDigest = encryptionPubKeyDigest;
		this.transactionKey = transactionKey;
	}

	public EncryptionPubKeyDigest getEncryptionPubKeyDigest() {
		return encryptionPubKeyDigest;
	}

	public BinaryElement getTransactionKey() {
		return transactionKey;
	}

	@Override
	protected void addAttributes(XmlWriter xml) {
		xml.writeAttribute("authenticate", "true");
	}

	@Override
	public void printValue(XmlWriter xml) {
		encryptionPubKeyDigest.printOut("EncryptionPubKeyDigest", xml);
		transactionKey.printOut("TransactionKey", xml);
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String ns, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(ns)) {
			if (localName.equals("EncryptionPubKeyDigest") && parser.allowChild(0)) {
				return encryptionPubKeyDigest = new EncryptionPubKeyDigest();
			}
			if (localName.equals("TransactionKey") && parser.allowChild(1)) {
				// The transaction key is a plain BinaryElement, so its base64 text is decoded into
				// bytes when the element closes.
				return transactionKey = new BinaryElement();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void setAttributes(ElementAttributes attributes) throws SAXException {
		attributes.checkMandatoryValue("authenticate", "true");
	}
}
