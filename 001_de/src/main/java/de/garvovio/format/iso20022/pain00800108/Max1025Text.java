/*
 * Text element whose parsed value must hold between 1 and 1025 characters, as counted by
 * String.length.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max1025Text extends TextValue {

    private static final long serialVersionUID = 1L;

    public Max1025Text(final String value) { super(value); }



	public Max1025Text() {}

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {

        super.endElement(parser);

        // These tests run after super.endElement, once the parsed text is in this.value. An empty
        // element fails the first test, and a 1026-character value fails the second.
        if (this.value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (this.value.length() > 1025) {
            throw new SAXParseException("Max length of 1025 exeeded.", parser.getLocator());
        }
    }
}
