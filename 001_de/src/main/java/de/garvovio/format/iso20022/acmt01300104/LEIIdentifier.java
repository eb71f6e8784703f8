/*
 * Text value that must match a fixed LEI pattern once its element ends, checked after the base
 * class has handled the element.
 */
package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Class for XML type `LEIIdentifier`.
 */
public class LEIIdentifier extends TextValue {
	private static final long serialVersionUID = 1L;

	public LEIIdentifier(String value) {
		super(value);
	}

	public LEIIdentifier() {
		super();
	}

	/**
	 * Eighteen upper-case letters or digits, then two digits, which makes 20 characters in all.
	 */
	private static final Pattern PATTERN = Pattern.compile("[A-Z0-9]{18,18}[0-9]{2,2}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextParser)parser).checkPattern(PATTERN);
	}
}
