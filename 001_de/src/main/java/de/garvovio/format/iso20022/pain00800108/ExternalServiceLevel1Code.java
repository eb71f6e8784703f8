/*
 * A code value accepted at one to four characters, with the check applied as the element ends.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalServiceLevel1Code extends TextValue
{
    private static final long serialVersionUID = 1L;
    public ExternalServiceLevel1Code(String value)
        { super(value); }
    
    public ExternalServiceLevel1Code()
        { super(); }

    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // Both bounds are inclusive: "" fails this test, "SEPA" at length 4 passes, and a value of
        // five or more characters fails the next line.
        if (value.length() < 1) throw new SAXParseException("Min length of " + 1 + " undershoot.", parser.getLocator());
        if (value.length() > 4) throw new SAXParseException("Max length of " + 4 + " exeeded.", parser.getLocator());
    }
    
}
