/*
 * A code value allowed one to five characters, one more than most code types here, with the check
 * applied when the element ends.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalClearingSystemIdentification1Code extends TextValue
{
    private static final long serialVersionUID = 1L;
    public ExternalClearingSystemIdentification1Code(String value)
        { super(value); }
    
    public ExternalClearingSystemIdentification1Code()
        { super(); }

    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // The two bounds are inclusive, so "" throws here, "ABCDE" at length 5 passes, and a
        // six-character value throws on the next line.
        if (value.length() < 1) throw new SAXParseException("Min length of " + 1 + " undershoot.", parser.getLocator());
        if (value.length() > 5) throw new SAXParseException("Max length of " + 5 + " exeeded.", parser.getLocator());
    }
    
}
