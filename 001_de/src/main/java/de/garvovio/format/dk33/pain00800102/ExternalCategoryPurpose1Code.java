package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <pre>
 * Definition
 * Category purpose, as published in an external purpose code list.
 *
 *
 *
 * XSD Type
 * ExternalCategoryPurpose1Code
 * Length: 1 to 4 characters
 * </pre>
 */
public class ExternalCategoryPurpose1Code extends TextValue {
    private static final long serialVersionUID = 1L;

    public ExternalCategoryPurpose1Code(String value) {
        super(value);
    }

    public ExternalCategoryPurpose1Code() {
        super();
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // Length counts UTF-16 code units, so "ABCD" passes while "" and "ABCDE" fail. Both checks
        // run only while parsing, after super.endElement.
        if (value.length() < 1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        if (value.length() > 4) throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
    }
}
