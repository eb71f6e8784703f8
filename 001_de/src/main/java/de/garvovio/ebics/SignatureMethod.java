/*
 * Empty element named by its Algorithm attribute, which is mandatory on parse and written back on
 * output; equals and hashCode use only that string. SignedInfo.verify expects RSA_SHA1 for version
 * H002 and RSA_SHA256 otherwise.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Signature method element, identified by its Algorithm attribute.
 */
public class SignatureMethod extends EmptyElement {
	private static final long	serialVersionUID	= 1L;

	public static final SignatureMethod RSA_SHA1 = new SignatureMethod("http://www.w3.org/2000/09/xmldsig#rsa-sha1");

	public static final SignatureMethod RSA_SHA256 = new SignatureMethod("http://www.w3.org/2001/04/xmldsig-more#rsa-sha256");

	private String				algorithm;

	/**
	 * Used by SignedInfo.createChild; algorithm is null until setAttributes has run, so equals and
	 * hashCode must not be called before then.
	 */
	SignatureMethod() {
	}

	private SignatureMethod(final String algorithm) {
		this.algorithm = algorithm;
	}

	public String getAlgorithm() {
		return algorithm;
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof SignatureMethod)) { return false; }
		return algorithm.equals(((SignatureMethod) obj).algorithm);
	}

	@Override
	public int hashCode() {
		return algorithm.hashCode();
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
