/*
 * Numeric text value. After the inherited end-of-element handling, it has the parser check the
 * content against PATTERN.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max15NumericText extends TextValue
{
    private static final long serialVersionUID = 1L;

    public Max15NumericText(String value) {
        super(value);
    }

    public Max15NumericText() {
        super();
    }

    /**
     * Allows one to fifteen characters from 0 to 9.
     */
    private static final Pattern PATTERN = Pattern.compile("[0-9]{1,15}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
       ((TextValue.TextParser)parser).checkPattern(PATTERN);
    }
}
