/*
 * Carries an XML text value whose length is enforced when its element closes: 0 characters or more
 * than 4 aborts parsing with a SAXParseException at the parser's location.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalDocumentLineType1Code extends TextValue {
    private static final long serialVersionUID = 1L;
    public ExternalDocumentLineType1Code(final String value) {
        super(value);
    }
    public ExternalDocumentLineType1Code() {
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {
        super.endElement(parser);
        // An empty element body fails here, before the upper bound is checked.
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
