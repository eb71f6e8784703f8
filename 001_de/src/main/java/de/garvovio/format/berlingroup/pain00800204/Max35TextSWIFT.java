/*
 * Text value of 1 to 35 characters drawn from a restricted set: ASCII letters, digits and the
 * punctuation - + ? ( ) ' : . , /.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max35TextSWIFT extends TextValue {

    private static final long serialVersionUID = 1;


    public Max35TextSWIFT(String value) {
        super(value);
    }


    public Max35TextSWIFT() {
    }


    /**
     * The * quantifier admits an empty string, so the min-length check in endElement is what
     * rejects empty input. A space is not among the allowed characters.
     */
    private static final Pattern PATTERN = Pattern.compile("[A-Za-z0-9\\-\\+\\?\\(\\)':.,/]*");


    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Length limits are checked before the pattern, so a 40-character value fails on length
        // even if every character in it is allowed.
        super.endElement(parser);
        if (value.length() < 1)
            throw new SAXException("Min length of 1 undershoot.");
        if (value.length() > 35)
            throw new SAXException("Max length of 35 exeeded.");
        ((TextValue.TextParser) parser).checkPattern(PATTERN);
    }

}
