/*
 * Code text value limited to the four codes added to ALLOWED_VALUES. The text is read in by
 * TextValue, then checked against that set when the element ends.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Class model for 'UseCases1Code'
 */
public class UseCases1Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public UseCases1Code(String value) {
        super(value);
    }

    public UseCases1Code() {
    }

    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);

    static {
        ALLOWED_VALUES.add("CLSG");
        ALLOWED_VALUES.add("MNTN");
        ALLOWED_VALUES.add("OPEN");
        ALLOWED_VALUES.add("VIEW");
    };

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The superclass runs first so that this.value holds the parsed text before it is checked.
        super.endElement(parser);
        // HashSet lookup is exact and case-sensitive: "OPEN" passes, while "open" or " OPEN"
        // throws a SAXParseException that carries the parser's locator.
        if (!ALLOWED_VALUES.contains(this.value)) {
            throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
        }
    }
}
