/*
 * Text value for a clearing system code, checked when its element ends. A length outside 1 to 5
 * characters raises a SAX parse error that carries the parser's locator, so the message points at
 * the offending place in the input.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Code identifying a clearing system.
 * 
 */
public class ExternalClearingSystemIdentification1Code extends TextValue {
    private static final long serialVersionUID = 1L;

    public ExternalClearingSystemIdentification1Code(String value) {
        super(value);
    }

    public ExternalClearingSystemIdentification1Code() {
        super();
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        // The bound here is 5, one more than most of the sibling code types: "ABCDEF" fails and
        // "ABCDE" passes.
        if (value.length() > 5) {
            throw new SAXParseException("Max length of 5 exeeded.", parser.getLocator());
        }
    }
}
