package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Digest of a public key for authentication (X001, X002), with the digest algorithm and the key's version as the
 * attributes Algorithm and Version.
 */
public class AlgorithmInfo extends BinaryElement {

	private static final long serialVersionUID = 1L;

	private String algorithm;
	private ProtocolVersion version;

	public AlgorithmInfo() {
	}

	public AlgorithmInfo(byte[] digest, String algorithm, ProtocolVersion version) {
		super(digest);
		this.algorithm = algorithm;
		this.version = version;
	}

	public String getAlgorithm() {
		return algorithm;
	}

	public ProtocolVersion getVersion() {
		return version;
	}

	@Override
	protected void addAttributes(XmlWriter writer) {
		writer.writeAttribute("Version", version.getValue());
		writer.writeAttribute("Algorithm", algorithm);
	}

	@Override
	protected void setAttributes(ElementAttributes attributes) throws SAXException {
		version = new ProtocolVersion(attributes.getMandatoryValue("Version"));
		algorithm = attributes.getMandatoryValue("Algorithm");
	}
}
