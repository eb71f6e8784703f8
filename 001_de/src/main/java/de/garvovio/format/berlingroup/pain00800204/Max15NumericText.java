/*
 * Text value that must consist of one to fifteen ASCII digits, enforced by a regex check when the
 * element ends.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max15NumericText extends TextValue {

    private static final long serialVersionUID = 1;


    public Max15NumericText(String value) {
        super(value);
    }


    public Max15NumericText() {
    }


    /**
     * Compiled once and shared by all instances; it allows only 0-9, one to fifteen times. For
     * example, 0012345, with seven digits, fits.
     */
    private static final Pattern PATTERN = Pattern.compile("[0-9]{1,15}");


    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The cast requires the parser handed to this TextValue to be a TextValue.TextParser,
        // whose checkPattern applies PATTERN.
        super.endElement(parser);
        ((TextValue.TextParser) parser).checkPattern(PATTERN);
    }

}
