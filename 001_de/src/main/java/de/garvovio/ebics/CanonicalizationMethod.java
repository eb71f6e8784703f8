/*
 * Models an empty XML element whose identity is its Algorithm attribute. Parsing fills the field
 * from the mandatory attribute, writing emits it back, and equality and hashing compare only that
 * string. SignedInfo.verify compares a parsed instance against CANONICAL_XML.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Canonicalization method element, identified by its Algorithm attribute.
 */
public class CanonicalizationMethod extends EmptyElement {
	private static final long	serialVersionUID	= 1L;

	public static final CanonicalizationMethod CANONICAL_XML = new CanonicalizationMethod(
			"http://www.w3.org/TR/2001/REC-xml-c14n-20010315");

	private String				algorithm;

	/**
	 * Used by the parser in SignedInfo.createChild; algorithm stays null until setAttributes has
	 * run.
	 */
	CanonicalizationMethod() {

	}

	private CanonicalizationMethod(final String algorithm) {
		this.algorithm = algorithm;
	}

	public String getAlgorithm() {
		return algorithm;
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof CanonicalizationMethod)) { return false; }
		return algorithm.equals(((CanonicalizationMethod) obj).algorithm);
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
