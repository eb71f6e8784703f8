/*
 * Represents a return reason code read as text from XML; when its element closes, the value must
 * have 1 to 4 characters, or a SAXParseException is thrown.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * ISO 20022 Data Type
 * Specifies acceptable ReturnReason values.
*/
public class ExternalReturnReason1Code extends TextValue {

    private static final long serialVersionUID = 1L;

    /**
     * This class does no length check on this path; only endElement, during parsing, enforces the
     * limit.
     */
    public ExternalReturnReason1Code(String value) {
        super(value);
    }

    public ExternalReturnReason1Code() {
        super();
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {

        super.endElement(parser);
        if (this.value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (this.value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
