/*
 * Text value whose content must match [a-zA-Z0-9]{4}, four ASCII letters or digits. TextValue
 * completes the value first, and then the parser, cast to TextValue.TextParser, checks it.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

@SuppressWarnings("all")
public class Exact4AlphaNumericText extends TextValue {
	private static final long serialVersionUID = 1L;
	public Exact4AlphaNumericText(String value) { super(value); }
	public Exact4AlphaNumericText() { }
	/**
	 * Compiled once and shared by every instance, so no check has to recompile it.
	 */
	private static final Pattern PATTERN = Pattern.compile("[a-zA-Z0-9]{4}");
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
