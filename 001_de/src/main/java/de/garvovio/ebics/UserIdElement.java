/*
 * Holds a user id whose parsed text is checked by protocol version, and compares ids by their text
 * alone.
 */
package de.garvovio.ebics;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * The UserIdElement is used for user ids, it implements
 * a check of the id format.
 */
public class UserIdElement extends TextValue {

	static private final long serialVersionUID = 1L;
	
	private static final Pattern PATTERN  = Pattern.compile("[a-zA-Z0-9,=]{1,35}");

	
	public UserIdElement() {
	}
	
	public UserIdElement(String s) {
		super(s);
	}
	

	@Override
	protected void endElement(ElementParser contentParser) throws SAXException {
		TextParser p = (TextParser)contentParser;
		value = p.getCondensed();
		// Under the H002 namespace only a length of 1 to 8 is checked; otherwise the id must be 1
		// to 35 letters, digits, commas or equals signs.
		if (p.isParentUri(EbicsVersion.VERSION_H002.getNamespace())) {
			p.checkLength(1, 8);
		} else {
			p.checkPattern(value, PATTERN);
		}
	}
	
	
	
	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof UserIdElement))
			return false;
		return value.equals(((UserIdElement)obj).value);
	}
	

	@Override
	public final int hashCode() {
		return value.hashCode();
	}
	
	
	
}
