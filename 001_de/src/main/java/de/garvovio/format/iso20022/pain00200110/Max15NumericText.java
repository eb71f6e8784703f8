/*
 * Text value accepted only when the parser's pattern check passes for 1 to 15 ASCII digits, after
 * the base class has read the text.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max15NumericText extends TextValue {

	private static final long serialVersionUID = 1L;

	public Max15NumericText(String value) {
		super(value);
	}

	public Max15NumericText() {
	}

	private final static Pattern PATTERN = Pattern.compile("[0-9]{1,15}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The cast requires the parser to be a TextValue.TextParser; for example, "007" has three
		// digits and fits the pattern.
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
