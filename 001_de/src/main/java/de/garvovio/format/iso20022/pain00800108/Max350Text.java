/*
 * Text element whose parsed value must hold between 1 and 350 characters, as counted by
 * String.length.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max350Text extends TextValue {

    private static final long serialVersionUID = 1L;

    public Max350Text(final String value) { super(value); }



	public Max350Text() {}

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {

        super.endElement(parser);

        // The checks follow super.endElement so that this.value is filled. An empty element fails
        // here, and 351 characters fail the next test.
        if (this.value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (this.value.length() > 350) {
            throw new SAXParseException("Max length of 350 exeeded.", parser.getLocator());
        }
    }
}
