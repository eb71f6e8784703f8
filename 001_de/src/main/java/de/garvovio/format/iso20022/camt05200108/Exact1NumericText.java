/*
 * Text value whose content must match the pattern [0-9], a single digit. When the element ends,
 * TextValue first completes the value, and then the parser, cast to TextValue.TextParser, checks
 * it against the pattern.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

@SuppressWarnings("all")
public class Exact1NumericText extends TextValue {
	private static final long serialVersionUID = 1L;
	public Exact1NumericText(String value) { super(value); }
	public Exact1NumericText() { }
	/**
	 * Compiled once and shared by every instance, so each check reuses the same Pattern.
	 */
	private static final Pattern PATTERN = Pattern.compile("[0-9]");
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
