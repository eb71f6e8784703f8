/*
 * A code value that must be one to four characters long, with the limits checked when parsing of
 * the element ends.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalOrganisationIdentification1Code extends TextValue
{
    private static final long serialVersionUID = 1L;
    public ExternalOrganisationIdentification1Code(String value)
        { super(value); }
    
    public ExternalOrganisationIdentification1Code()
        { super(); }

    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // Runs only after super.endElement. An empty string is rejected here, "ABCD" is accepted,
        // and "ABCDE" is rejected by the maximum test below.
        if (value.length() < 1) throw new SAXParseException("Min length of " + 1 + " undershoot.", parser.getLocator());
        if (value.length() > 4) throw new SAXParseException("Max length of " + 4 + " exeeded.", parser.getLocator());
    }
    
}
