/*
 * Holds a security medium code. A null passed to the constructor and the DEFAULT constant both
 * give 0000, and parsed text is stored as read without any check.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Value object for EBICS security medium.
 */
public class SecurityMediumElement extends TextValue {

	static private final long serialVersionUID = 1L;
	
	public static final SecurityMediumElement DEFAULT = new SecurityMediumElement("0000");

	public SecurityMediumElement() {
	}
	
	public SecurityMediumElement(String value) {
		super((value == null) ? "0000" : value);
	}
	

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		value = ((DelegatingParser)parser).getCondensed();
	}
	
	
	
}
