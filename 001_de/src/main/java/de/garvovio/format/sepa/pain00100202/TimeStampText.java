/*
 * Text value whose parser accepts only content that fits a nine-digit pattern.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

class TimeStampText extends TextValue {

	private static final long serialVersionUID = 1L;

	public TimeStampText( String value ) throws IllegalArgumentException {
		super( value );
	}

	public static class Parser extends TextParser {

		/**
		 * Nine decimal digits, for example 123456789. checkPattern runs on the collected text
		 * before the value is built.
		 */
		private static final Pattern PATTERN = Pattern.compile( "[0-9]{9,9}" );

		@Override
		protected BaseElement endElement() throws SAXException {
			checkPattern( PATTERN );
			return new TimeStampText( sb.toString() );
		}

	}
}
