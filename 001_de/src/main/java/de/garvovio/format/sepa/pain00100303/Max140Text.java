/*
 * Text value that, when its element ends during parsing, accepts 1 to 140 characters and otherwise
 * fails with a SAXParseException at the parser's location.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max140Text extends TextValue {
    private static final long serialVersionUID = 1L;

    public Max140Text(String value) {
        super(value);
    }

    public Max140Text() {}

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The inherited step runs first, then the length checks read value: empty text fails, and
        // so does text of 141 characters.
        super.endElement(parser);
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (value.length() > 140) {
            throw new SAXParseException("Max length of 140 exeeded.", parser.getLocator());
        }
    }
}
