/*
 * Text element restricted to one to fifteen ASCII digits, checked against a precompiled regular
 * expression when the element closes.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Element &lt;Max15NumericText&gt;
 */
public class Max15NumericText extends TextValue {

	private static final long serialVersionUID = 1L;

	public Max15NumericText(String value) {
		super(value);
	}

	public Max15NumericText() {
		super();
	}

	/**
	 * Allows 1 to 15 characters from 0-9. Matched against the whole value, '007' passes, while '',
	 * '-1', '1.5' or a 16-digit string fail.
	 */
	private static final Pattern PATTERN = Pattern.compile("[0-9]{1,15}");
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The superclass end step runs first, then the parser checks PATTERN. The cast requires
		// the parser to be a TextValue.TextParser, otherwise it throws ClassCastException.
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
	
}
