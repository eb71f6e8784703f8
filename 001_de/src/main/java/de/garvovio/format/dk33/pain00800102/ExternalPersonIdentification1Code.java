/*
 * Holds a personal identification scheme code as text. Once the element closes, it enforces a
 * length of 1 to 4 characters and reports a violation as a SAXParseException at the parser's
 * position.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <pre>
 * Definition
 * Personal identifier, as published in an external identification scheme.
 *
 *
 *
 * XSD Type
 * ExternalPersonIdentification1Code
 * Length: 1 to 4 characters
 * </pre>
 */
public class ExternalPersonIdentification1Code extends TextValue {
    private static final long serialVersionUID = 1L;

    public ExternalPersonIdentification1Code(String value) {
        super(value);
    }

    public ExternalPersonIdentification1Code() {
        super();
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Lets the superclass finish first, so value is set before it is measured.
        super.endElement(parser);
        if (value.length() < 1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        // String.length counts UTF-16 chars, so 'ABCD' is accepted and 'ABCDE' is rejected.
        if (value.length() > 4) throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
    }
}
