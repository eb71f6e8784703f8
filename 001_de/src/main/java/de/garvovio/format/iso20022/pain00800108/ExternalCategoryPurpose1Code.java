/*
 * A code value accepted at any length from one to four characters, checked after the superclass
 * finishes the element.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalCategoryPurpose1Code extends TextValue
{
    private static final long serialVersionUID = 1L;
    public ExternalCategoryPurpose1Code(String value)
        { super(value); }
    
    public ExternalCategoryPurpose1Code()
        { super(); }

    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // The order of the checks decides the message: an empty value reports the minimum, while
        // "ABCDE" passes this test and then reports the maximum.
        if (value.length() < 1) throw new SAXParseException("Min length of " + 1 + " undershoot.", parser.getLocator());
        if (value.length() > 4) throw new SAXParseException("Max length of " + 4 + " exeeded.", parser.getLocator());
    }
    
}
