/*
 * Holds text that is rejected at the end of parsing unless its length is within the limits checked
 * in endElement.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max2048Text extends TextValue {

    private static final long serialVersionUID = 1L;

    public Max2048Text(final String value) { super(value); }



	public Max2048Text() {}

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {

        // This runs before the length checks, which read this.value only once the superclass has
        // finished the element.
        super.endElement(parser);

        // Accepts 1 to 2048 characters. Length is counted in UTF-16 units, so a surrogate pair
        // takes two of the 2048.
        if (this.value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        // Exactly 2048 units passes, while 2049 throws with the parser location.
        if (this.value.length() > 2048) {
            throw new SAXParseException("Max length of 2048 exeeded.", parser.getLocator());
        }
    }
}
