/*
 * Text element whose parsed value must hold between 1 and 35 characters, as counted by
 * String.length.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max35Text extends TextValue {

    private static final long serialVersionUID = 1L;

    public Max35Text(final String value) { super(value); }



	public Max35Text() {}

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {

        super.endElement(parser);

        // The checks follow super.endElement so that this.value is filled. An empty element fails
        // here, and 36 characters fail the next test.
        if (this.value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (this.value.length() > 35) {
            throw new SAXParseException("Max length of 35 exeeded.", parser.getLocator());
        }
    }
}
