/*
 * Text value for a category purpose code that is checked once its element has been read: a length
 * outside 1 to 4 characters stops the parse with a SAXParseException.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Category purpose code of 1 to 4 characters.
 * 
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
        // Runs after super.endElement, so it tests the text the superclass holds when the element
        // ends; an empty element fails here.
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        // For example, "ABCDE" has length 5 and fails, while "ABCD" passes.
        if (value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
