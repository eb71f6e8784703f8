/*
 * Text value that must be 1 to 10 characters long once parsed. Failures raise a SAXParseException
 * carrying the parser's locator.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max10Text extends TextValue {

    private static final long serialVersionUID = 1L;

    public Max10Text(final String value) { super(value); }



	public Max10Text() {}

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {

        super.endElement(parser);

        // Length is measured with String.length(). For example, an empty string fails here, and an
        // 11-character string fails at the next check.
        if (this.value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (this.value.length() > 10) {
            throw new SAXParseException("Max length of 10 exeeded.", parser.getLocator());
        }
    }
}
