package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/** Classname : CountryCode / Pattern : [A-Z]{2,2} */
public class CountryCode extends TextValue {

	private static final long serialVersionUID = 1L;

	/** Create the element {@link CountryCode} for parsing. */
	public CountryCode() {
	}

	/** Create the element {@link CountryCode} for writing to XML. */
	public CountryCode(String value) {

		super(value);
	}


	// ISO 3166, 2 letters

	private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// After the parent reads the text, exactly two uppercase letters must match; "de" or "DEU"
		// fail.
		super.endElement(parser);

		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
