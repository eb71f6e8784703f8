package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Digest of a public key for encryption (E001, E002), with the digest algorithm and the key's version as the
 * attributes Algorithm and Version.
 */
public class EncryptionPubKeyDigest extends BinaryElement {

	private static final long serialVersionUID = 1L;

	private String algorithm;
	private EncryptionVersion version;

	public EncryptionPubKeyDigest() {
	}

	public EncryptionPubKeyDigest(byte[] digest, String algorithm, EncryptionVersion version) {
		super(digest);
		this.algorithm = algorithm;
		this.version = version;
	}

	public String getAlgorithm() {
		return algorithm;
	}

	public EncryptionVersion getVersion() {
		return version;
	}

	@Override
	protected void addAttributes(XmlWriter writer) {
		writer.writeAttribute("Version", version.getValue());
		writer.writeAttribute("Algorithm", algorithm);
	}

	@Override
	protected void setAttributes(ElementAttributes attributes) throws SAXException {
		version = new EncryptionVersion(attributes.getMandatoryValue("Version"));
		algorithm = attributes.getMandatoryValue("Algorithm");
	}
}
