/*
 * Text element whose parsed value must hold between 1 and 140 characters, as counted by
 * String.length.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max140Text extends TextValue {

    private static final long serialVersionUID = 1L;

    public Max140Text(final String value) { super(value); }



	public Max140Text() {}

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {

        super.endElement(parser);

        // The checks follow super.endElement so that this.value is filled. An empty element fails
        // here, and 141 characters fail the next test.
        if (this.value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (this.value.length() > 140) {
            throw new SAXParseException("Max length of 140 exeeded.", parser.getLocator());
        }
    }
}
