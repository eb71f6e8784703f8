package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;

/**
 * Text of 1 to 16 characters.
 */
public class Max16Text extends TextValue {

	private static final long serialVersionUID = 1L;

	public Max16Text(String value) { super(value); }
	public Max16Text() { }
	
	/**
	 * Length counts Java chars. An empty value fails, and 17 chars fails.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (value.length() < 1) throw new SAXException("Min length of 1 undershoot.");
		if (value.length() > 16) throw new SAXException("Max length of 16 exeeded.");
	}
}
