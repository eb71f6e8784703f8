/*
 * Wraps a SEPA text value that may be empty; its Parser returns the element's text as a
 * Min0Max22Text after the length check at the element's end.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;

public class Min0Max22Text extends TextValue {
	
	private static final long serialVersionUID = 1L;

	public Min0Max22Text(String value) throws IllegalArgumentException {
		super(value);
	}
	
	public static class Parser extends TextValue.TextParser {
		@Override
		protected BaseElement endElement() throws SAXException {
			// Zero to 22 characters, so an empty element is accepted.
			checkLength(0, 22);
			return new Min0Max22Text(sb.toString());
		}
	}

}
