/*
 * Free-text value whose parsed content must match a fixed character set of letters, digits,
 * punctuation, German umlauts, ß and some symbols.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class AT_String extends TextValue {

	private static final long serialVersionUID = 1L;

	public AT_String(String value) {
		super(value);
	}

	public AT_String() {
		super();
	}

	/**
	 * The trailing * also accepts an empty string. The cast below requires the parser to be a
	 * TextValue.TextParser.
	 */
	private static final Pattern PATTERN =
		Pattern.compile("([\\-a-zA-Z0-9/\\?:\\(\\)\\.,'\\+ \u00e4\u00f6\u00fc\u00df\u00c4\u00d6\u00dc&><\"\\|\u20ac$\u00a7%!=#~;\\*\\{\\}\\[\\]@\\\\_\u00b0\\^])*");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
