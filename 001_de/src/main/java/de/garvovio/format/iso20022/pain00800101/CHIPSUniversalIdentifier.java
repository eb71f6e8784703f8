/*
 * A text element whose content is checked against a fixed pattern when the element closes, before
 * the base class finishes it.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Unique and unambiguous identifier for a CHIPS participant, as defined by CHIPS.
 */
public class CHIPSUniversalIdentifier extends TextValue {
	private static final long serialVersionUID = 1L;

	public CHIPSUniversalIdentifier(String text) {
		super(text);
	}

	@Deprecated
	public CHIPSUniversalIdentifier() {
		// empty constructor
	}

	
	
	/**
	 * CH followed by exactly six digits, for example CH123456. CH12345 does not fit.
	 */
	private static final Pattern PATTERN = Pattern.compile("CH[0-9]{6,6}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		((TextValue.DelegatingParser) parser).checkPattern(PATTERN);
		
		super.endElement(parser);
	}

}
