/*
 * A code value restricted to a length of one to four characters, with the check applied once
 * parsing of the element ends.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalCashAccountType1Code extends TextValue
{
    private static final long serialVersionUID = 1L;
    public ExternalCashAccountType1Code(String value)
        { super(value); }
    
    public ExternalCashAccountType1Code()
        { super(); }

    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // Length is String.length, counted in UTF-16 units. For example, "CACC" is 4 and passes,
        // "" is 0 and fails here, and five characters fail the next check.
        if (value.length() < 1) throw new SAXParseException("Min length of " + 1 + " undershoot.", parser.getLocator());
        if (value.length() > 4) throw new SAXParseException("Max length of " + 4 + " exeeded.", parser.getLocator());
    }
    
}
