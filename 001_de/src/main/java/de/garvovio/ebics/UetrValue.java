package de.garvovio.ebics;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * A UETR (unique end-to-end transaction reference): a version 4 UUID in lower case.
 */
public class UetrValue extends TextValue {

	private static final long serialVersionUID = 1L;

	private static final Pattern PATTERN = Pattern.compile("[a-f0-9]{8}-[a-f0-9]{4}-4[a-f0-9]{3}-[89ab][a-f0-9]{3}-[a-f0-9]{12}");

	public UetrValue(final String value) {
		super(value);
	}

	public UetrValue() {
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextParser) parser).checkPattern(PATTERN);
	}
}
