/*
 * Empty element identified by its Algorithm attribute, which is read on parse and written on
 * output; equals, hashCode and toString all go by that string. SignedInfo.verify picks SHA1 for
 * EBICS version H002 and SHA256 for any other version, and compares it with the digest method of
 * the parsed Reference.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Digest method element, identified by its Algorithm attribute.
 */
public class DigestMethod extends EmptyElement {
	private static final long	serialVersionUID	= 1L;

	public static final DigestMethod SHA1 = new DigestMethod("http://www.w3.org/2000/09/xmldsig#sha1");

	public static final DigestMethod SHA256 = new DigestMethod("http://www.w3.org/2001/04/xmlenc#sha256");

	private String				algorithm;

	DigestMethod() {
	}

	private DigestMethod(final String algorithm) {
		this.algorithm = algorithm;
	}

	public String getAlgorithm() {
		return algorithm;
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof DigestMethod)) { return false; }
		return algorithm.equals(((DigestMethod) obj).algorithm);
	}

	@Override
	public int hashCode() {
		return algorithm.hashCode();
	}

	/**
	 * Returns the bare algorithm string, so log and error text shows the URI.
	 */
	@Override
	public String toString() {
		return algorithm;
	}

	@Override
	public void addAttributes(final XmlWriter writer) {
		writer.writeAttribute("Algorithm", algorithm);
	}

	@Override
	protected void setAttributes(final ElementAttributes attributes) throws SAXException {
		algorithm = attributes.getMandatoryValue("Algorithm");
	}

}
