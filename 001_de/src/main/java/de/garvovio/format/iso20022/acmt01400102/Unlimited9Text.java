/*
 * Text value that, after the base endElement runs, must be exactly 9 characters long and match the
 * pattern UNLIMITED; otherwise parsing fails with a SAXParseException at the locator's position.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Unlimited9Text extends TextValue {

    private static final long serialVersionUID = 1L;

    public Unlimited9Text(String value) {
        super(value);
    }

    public Unlimited9Text() {
    }

    private static final java.util.regex.Pattern PATTERN = java.util.regex.Pattern.compile("UNLIMITED");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // Length is checked before the pattern, so a 9-character value such as UNLIMITEX passes
        // both length tests and then reaches checkPattern.
        if (value.length() < 9) throw new SAXParseException("Min length of 9 undershoot.", parser.getLocator());
        if (value.length() > 9) throw new SAXParseException("Max length of 9 exeeded.", parser.getLocator());
        ((TextValue.TextParser)parser).checkPattern(PATTERN);
    }

}
