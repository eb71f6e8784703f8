/*
 * Text element that accepts only content of exactly 64 characters. It checks the length only, so
 * any characters pass. Shorter text fails with the min-length message and longer text with the
 * max-length one.
 */
package de.garvovio.format.berlingroup.sccnnn00204;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class HashSHA256 extends TextValue {

	private static final long serialVersionUID = 1L;
	
	public HashSHA256(String value) {
		super(value);
	}
		
	public HashSHA256() {	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (value.length() < 64)
			throw new SAXException("Min length of " + 64 +	" undershoot.");
		if (value.length() > 64)
			throw new SAXException("Max length of " + 64 + " exeeded.");
	}

	
}
