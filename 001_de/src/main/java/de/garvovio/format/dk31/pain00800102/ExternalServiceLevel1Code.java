/*
 * Holds a text value and, once its element closes during parsing, throws a SAXParseException
 * unless the value is 1 to 4 characters long.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalServiceLevel1Code extends TextValue {
    private static final long serialVersionUID = 1L;

    public ExternalServiceLevel1Code(String value) {
        super(value);
    }

    public ExternalServiceLevel1Code() {}

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        if(this.value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        
        // Both bounds are inclusive: a 4-character code passes, while a 5-character code or an
        // empty element throws here or in the check above.
        if(this.value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }

}
