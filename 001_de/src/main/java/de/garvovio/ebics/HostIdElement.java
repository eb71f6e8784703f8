package de.garvovio.ebics;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * The HostIdElement is used for the host ids of EBICS bank servers; it implements a check of the id format.
 */
public class HostIdElement extends TextValue {

	static private final long serialVersionUID = 1L;

	private static final Pattern PATTERN  = Pattern.compile("[a-zA-Z0-9,=]{1,35}");

	public HostIdElement() {
	}

	public HostIdElement(String s) {
		super(s);
	}

	@Override
	protected void endElement(ElementParser contentParser) throws SAXException {
		TextParser p = (TextParser)contentParser;
		value = p.getCondensed();
		p.checkPattern(value, PATTERN);
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof HostIdElement))
			return false;
		return value.equals(((HostIdElement)obj).value);
	}

	@Override
	public final int hashCode() {
		return value.hashCode();
	}
}
