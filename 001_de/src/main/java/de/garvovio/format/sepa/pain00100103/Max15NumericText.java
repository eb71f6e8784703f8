/*
 * Text element limited to one to fifteen ASCII digits, checked by pattern once the element closes.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max15NumericText extends TextValue {
	private static final long serialVersionUID = 1L;

	public Max15NumericText(String value) {
		super(value);
	}

	public Max15NumericText() {
		super();
	}

	/**
	 * One to fifteen characters from 0 to 9, with no sign, decimal point or spaces allowed.
	 */
	private static final Pattern PATTERN = Pattern.compile("[0-9]{1,15}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The cast requires the parser passed here to be a TextValue.TextParser, otherwise a
		// ClassCastException is thrown.
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
