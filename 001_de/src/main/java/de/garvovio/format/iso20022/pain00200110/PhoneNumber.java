package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * ISO20022-simple-type PhoneNumber (Phone number has international phone number format, ie, preceding + sign, country code, hyphen and number itself).
 */
public class PhoneNumber extends TextValue {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates an empty element.
	 */
	public PhoneNumber() {
		super();
	}
	
	/**
	 * Creates element with specified value.
	 */
	public PhoneNumber(String value) {
		super(value);
	}
	
	/**
	 * Plus sign, 1 to 3 digit country code, hyphen, then 1 to 30 digits, parentheses, pluses or
	 * hyphens. For example +49-30-12345. The shortest match is +1-2.
	 */
	private static final Pattern PATTERN = Pattern.compile("\\+[0-9]{1,3}-[0-9()+\\-]{1,30}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
	
}
