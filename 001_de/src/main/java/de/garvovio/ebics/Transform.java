/*
 * Empty element named by its Algorithm attribute, which is mandatory on parse and written back on
 * output; equals and hashCode use only that string. SignedInfo.verify requires the reference's
 * transform to equal C14N_TRANSFORM, whose URI is the same as that of
 * CanonicalizationMethod.CANONICAL_XML.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Transform element, identified by its Algorithm attribute.
 */
public class Transform extends EmptyElement {
	private static final long	serialVersionUID	= 1L;

	public static final Transform C14N_TRANSFORM = new Transform("http://www.w3.org/TR/2001/REC-xml-c14n-20010315");

	private String				algorithm;

	/**
	 * Parser constructor; algorithm is null until setAttributes runs.
	 */
	Transform() {
	}

	private Transform(final String algorithm) {
		this.algorithm = algorithm;
	}

	public String getAlgorithm() {
		return algorithm;
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof Transform)) { return false; }
		return algorithm.equals(((Transform) obj).algorithm);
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
