package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;

/**
 * Text of 1 to 128 characters.
 */
public class Max128Text extends TextValue {

	private static final long serialVersionUID = 1L;

	public Max128Text(String value) { super(value); }
	public Max128Text() { }
	
	/**
	 * Length counts Java chars. An empty value fails, and 129 chars fails.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (value.length() < 1) throw new SAXException("Min length of 1 undershoot.");
		if (value.length() > 128) throw new SAXException("Max length of 128 exeeded.");
	}
}
