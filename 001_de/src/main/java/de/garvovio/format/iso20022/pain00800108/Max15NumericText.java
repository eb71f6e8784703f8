/*
 * Text element limited to between 1 and 15 ASCII digits by a regular expression that is checked
 * when the element closes.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max15NumericText extends TextValue {

    private static final long serialVersionUID = 1L;

    public Max15NumericText(final String value) { super(value); }



    public Max15NumericText() {

    }
    
    private static final Pattern PATTERN = Pattern.compile("[0-9]{1,15}");

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {

        // The cast assumes the parser passed in is a TextValue.TextParser; any other parser type
        // throws ClassCastException before the pattern is checked.
        super.endElement(parser);

        ((TextValue.TextParser)parser).checkPattern(PATTERN);
    }
}
