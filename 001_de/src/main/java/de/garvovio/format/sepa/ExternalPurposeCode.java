package de.garvovio.format.sepa;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.BaseElement;

import org.xml.sax.SAXException;

/**
 * An external purpose code, as defined in ISO 20022.
 */
public class ExternalPurposeCode extends TextValue {
	private static final long serialVersionUID = 1L;

	/**
	 * The constructor does no length check; only the parser below enforces 1 to 35 characters.
	 */
	public ExternalPurposeCode(String value) throws IllegalArgumentException {
		super(value);
	}
	
	public static class Parser extends TextParser {


		/**
		 * Returns an ExternalPurposeCode, if the string is at least 1 character and
		 * no longer than 35 characters.
		 */
		@Override
		protected BaseElement endElement () throws SAXException {
			checkLength(1, 35);
			return new ExternalPurposeCode(sb.toString());
		}
		
	}

}
