/*
 * Hash value held as text, with a parser that checks the length before building the value.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;

public class HashSHA256 extends TextValue {
	
	private static final long serialVersionUID = 1L;

	public HashSHA256(String value) throws IllegalArgumentException {
		super(value);
	}
	
	public static class Parser extends TextValue.TextParser {
		@Override
		protected BaseElement endElement() throws SAXException {
			// Minimum and maximum are both 64, so only content of exactly 64 characters passes.
			checkLength(64, 64);
			return new HashSHA256(sb.toString());
		}
	}

}
