/*
 * Text value whose content must match [0-9]{3}, three digits. When the element ends, TextValue
 * first completes the value, and then the parser, as a TextValue.TextParser, checks it.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

@SuppressWarnings("all")
public class Exact3NumericText extends TextValue {
	private static final long serialVersionUID = 1L;
	public Exact3NumericText(String value) { super(value); }
	public Exact3NumericText() { }
	/**
	 * Compiled once and shared by every instance, so no check has to recompile it.
	 */
	private static final Pattern PATTERN = Pattern.compile("[0-9]{3}");
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
