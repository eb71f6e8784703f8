/*
 * Represents a permission that carries only an AuthorisationLevel attribute, required on read and
 * always written on output.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class Permission extends BaseElement {
	private static final long serialVersionUID = 1L;
	private String authorisationLevel;

	public Permission() {
	}

	public Permission(String authorisationLevel) {
		this.authorisationLevel = authorisationLevel;
	}

	public String getAuthorisationLevel() {
		return authorisationLevel;
	}

	@Override
	public void addAttributes(XmlWriter xml) {
		// The value is written even when it is null, which is the case for an instance built with
		// the no-argument constructor and not yet parsed.
		xml.writeAttribute("AuthorisationLevel", authorisationLevel);
	}

	@Override
	protected void setAttributes(ElementAttributes attributes) throws SAXException {
		authorisationLevel = attributes.getMandatoryValue("AuthorisationLevel");
	}
}
