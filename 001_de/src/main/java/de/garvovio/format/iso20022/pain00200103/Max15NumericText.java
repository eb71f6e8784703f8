/*
 * Text value type for digit strings: on element end it hands PATTERN to the parser's checkPattern
 * before the base class finishes the element.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max15NumericText extends TextValue {
	private static final long serialVersionUID = 1L;


    public Max15NumericText (String value) {
        super(value);
    }

    @Deprecated

    /**
     * Creates an uninitialized value.
     *
     * For deserialization only!
     */
    public Max15NumericText (){}

    /**
     * Describes one to fifteen ASCII digits, e.g. "000123" fits and "abc" does not.
     */
    private static final Pattern PATTERN = Pattern.compile("[0-9]{1,15}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
    	((TextValue.DelegatingParser)parser).checkPattern(PATTERN);
        super.endElement(parser);
    }
}
