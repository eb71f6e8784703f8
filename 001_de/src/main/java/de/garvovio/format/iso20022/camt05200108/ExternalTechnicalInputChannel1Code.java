/*
 * Wraps an XML text value and, at element end, rejects with a SAXParseException at the parser's
 * location any value that is empty or longer than 4 characters.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalTechnicalInputChannel1Code extends TextValue {
    private static final long serialVersionUID = 1L;
    public ExternalTechnicalInputChannel1Code(final String value) {
        super(value);
    }
    public ExternalTechnicalInputChannel1Code() {
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {
        // The value is tested only after the base class ends the element, and only for parsed
        // input, never for the String constructor.
        super.endElement(parser);
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
