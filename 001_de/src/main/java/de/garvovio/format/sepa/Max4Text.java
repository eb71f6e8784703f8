/*
 * Wraps a short SEPA text value; its Parser builds a Max4Text from an element's text once the
 * length check at the element's end passes.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;

public class Max4Text extends TextValue {
	
	private static final long serialVersionUID = 1L;

	public Max4Text(String value) throws IllegalArgumentException {
		super(value);
	}
	
	public static class Parser extends TextValue.TextParser {
		@Override
		protected BaseElement endElement() throws SAXException {
			// Between 1 and 4 characters; empty text is rejected, unlike Min0Max22Text.
			checkLength(1, 4);
			return new Max4Text(sb.toString());
		}
	}

}
