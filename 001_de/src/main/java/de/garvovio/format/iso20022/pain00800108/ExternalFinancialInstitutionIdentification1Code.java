/*
 * A code value whose length must lie between one and four characters, with the check applied when
 * the element ends.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalFinancialInstitutionIdentification1Code extends TextValue
{
    private static final long serialVersionUID = 1L;
    public ExternalFinancialInstitutionIdentification1Code(String value)
        { super(value); }
    
    public ExternalFinancialInstitutionIdentification1Code()
        { super(); }

    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // Checks run minimum first, then maximum. For a value of length 5, this line passes and
        // the next throws with the reported limit of 4.
        if (value.length() < 1) throw new SAXParseException("Min length of " + 1 + " undershoot.", parser.getLocator());
        if (value.length() > 4) throw new SAXParseException("Max length of " + 4 + " exeeded.", parser.getLocator());
    }
    
}
