package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <pre>
 * Definition
 * Local instrument, as published in an external local instrument code list.
 *
 *
 *
 * XSD Type
 * ExternalLocalInstrument1Code
 * Length: 1 to 35 characters
 * </pre>
 */
public class ExternalLocalInstrument1Code extends TextValue {
    private static final long serialVersionUID = 1L;

    public ExternalLocalInstrument1Code(String value) {
        super(value);
    }

    public ExternalLocalInstrument1Code() {
        super();
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // Length is in UTF-16 code units. A 35-character value passes and 36 fails, and the check
        // only runs while parsing.
        if (value.length() < 1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        if (value.length() > 35) throw new SAXParseException("Max length of 35 exeeded.", parser.getLocator());
    }
}
