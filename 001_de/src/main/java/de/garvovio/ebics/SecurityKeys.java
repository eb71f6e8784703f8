/*
 * Pairs an authentication algorithm element with an encryption public-key digest. It writes them
 * as Authentication and Encryption, and parses them back in that order at positions 0 and 1.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class SecurityKeys extends BaseElement {
	private static final long serialVersionUID = 1L;
	private AlgorithmInfo authentication;
	private EncryptionPubKeyDigest encryption;

	public SecurityKeys() {

	}

	public SecurityKeys(AlgorithmInfo authentication, EncryptionPubKeyDigest encryption) {
		this.authentication = authentication;
		this.encryption = encryption;
	}

	public AlgorithmInfo getAuthentication() {
		return authentication;
	}

	public EncryptionPubKeyDigest getEncryption() {
		return encryption;
	}

	@Override
	public void printValue(XmlWriter xml) {
		// Both children are printed without null checks, so both must be set through the
		// constructor or by parsing.
		authentication.printOut("Authentication", xml);
		encryption.printOut("Encryption", xml);
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String ns, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(ns)) {
			if (localName.equals("Authentication") && parser.allowChild(0)) {
				return authentication = new AlgorithmInfo();
			}
			if (localName.endsWith("Encryption") && parser.allowChild(1)) {
				return encryption = new EncryptionPubKeyDigest();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 1, the encryption child, is the last mandatory one, so both children are
		// required.
		parser.checkLastMandatory(1);
	}
}
