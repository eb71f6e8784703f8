package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * DataDigest: the digest of the order data as the signature version of the attribute
 * SignatureVersion computes it.
 */
public class SignatureInfo extends BinaryElement {

	private static final long serialVersionUID = 1L;

	private SignatureVersion signatureVersion;

	public SignatureInfo() {
	}

	public SignatureInfo(byte[] digest, SignatureVersion signatureVersion) {
		super(digest);
		this.signatureVersion = signatureVersion;
	}

	public SignatureVersion getSignatureVersion() {
		return signatureVersion;
	}

	@Override
	protected void addAttributes(XmlWriter writer) {
		writer.writeAttribute("SignatureVersion", signatureVersion.getValue());
	}

	@Override
	protected void setAttributes(ElementAttributes attributes) throws SAXException {
		signatureVersion = new SignatureVersion(attributes.getMandatoryValue("SignatureVersion"));
	}
}
