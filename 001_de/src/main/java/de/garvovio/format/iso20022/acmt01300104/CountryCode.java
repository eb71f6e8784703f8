/*
 * Country code text value: after the base class ends the element, the text must match two capital
 * letters, so DE passes while de or a single letter D fails.
 */
package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class CountryCode extends TextValue {

	private static final long serialVersionUID = 1L;

	public CountryCode(String _value) {
		super(_value);
	}

	public CountryCode() {
		super();
	}

    private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");

    @Override
    protected void endElement(ElementParser _parser) throws SAXException {
        super.endElement(_parser);
        ((TextValue.TextParser) _parser).checkPattern(PATTERN);
    }
}
