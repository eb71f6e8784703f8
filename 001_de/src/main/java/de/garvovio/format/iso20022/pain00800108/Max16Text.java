/*
 * Text element whose parsed value must hold between 1 and 16 characters, as counted by
 * String.length.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max16Text extends TextValue {

    private static final long serialVersionUID = 1L;

    public Max16Text(final String value) { super(value); }



	public Max16Text() {}

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {

        super.endElement(parser);

        // The checks follow super.endElement so that this.value is filled. An empty element fails
        // here, and 17 characters fail the next test.
        if (this.value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (this.value.length() > 16) {
            throw new SAXParseException("Max length of 16 exeeded.", parser.getLocator());
        }
    }
}
