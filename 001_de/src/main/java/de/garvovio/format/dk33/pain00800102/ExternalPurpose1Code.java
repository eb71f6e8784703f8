package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <pre>
 * Definition
 * Purpose, in a coded form, as published in an external purpose code list.
 *
 *
 *
 * XSD Type
 * ExternalPurpose1Code
 * Length: 1 to 4 characters
 * </pre>
 */
public class ExternalPurpose1Code extends TextValue {
    private static final long serialVersionUID = 1L;

    public ExternalPurpose1Code(String value) {
        super(value);
    }

    public ExternalPurpose1Code() {
        super();
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // Length must be 1 to 4 UTF-16 code units, so "ABCD" passes and "ABCDE" fails. The check
        // is applied only during parsing.
        if (value.length() < 1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        if (value.length() > 4) throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
    }
}
