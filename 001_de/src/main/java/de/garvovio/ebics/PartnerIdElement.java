package de.garvovio.ebics;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * The PartnerIdElement is used for partner ids (customer ids); it implements a check of the id format.
 */
public class PartnerIdElement extends TextValue {

	static private final long serialVersionUID = 1L;

	private static final Pattern PATTERN  = Pattern.compile("[a-zA-Z0-9,=]{1,35}");

	public PartnerIdElement() {
	}

	public PartnerIdElement(String s) {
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
		if (!(obj instanceof PartnerIdElement))
			return false;
		return value.equals(((PartnerIdElement)obj).value);
	}

	@Override
	public final int hashCode() {
		return value.hashCode();
	}
}
