/*
 * Text value that, when its element ends during parsing, checks the text against a fixed pattern
 * before the usual TextValue handling.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class IBEIIdentifier extends TextValue {
	private static final long serialVersionUID = 1L;

	public IBEIIdentifier(String value) {
		super(value);
	}

	@Deprecated
	public IBEIIdentifier() {
	};

	private static final Pattern PATTERN;

	static {
		// Ten characters: two capitals, seven capitals other than A, E, I, O, U and Y or digits,
		// then one digit, as in "ABCDFGHJK7".
		PATTERN =Pattern.compile("[A-Z]{2,2}[B-DF-HJ-NP-TV-XZ0-9]{7,7}[0-9]{1,1}");
	}

	@Override
	protected void endElement(ElementParser p) throws SAXException {
		((TextValue.DelegatingParser)p).checkPattern(PATTERN);
		super.endElement(p);
	}


}
