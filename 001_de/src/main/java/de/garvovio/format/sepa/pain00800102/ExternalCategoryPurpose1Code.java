/*
 * Text code limited to 1 to 4 characters, validated once the element's text has been read.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalCategoryPurpose1Code extends TextValue
{
    private static final long serialVersionUID = 1L;

    public ExternalCategoryPurpose1Code(String value)
    {
        super(value);
    }

    public ExternalCategoryPurpose1Code()
    {
    }
    
    @Override
    protected void    endElement     ( ElementParser  p ) throws SAXException
    {
        // The base call runs first so value holds the parsed text; ABCDE, with length 5, fails the
        // maximum check and an empty string fails the minimum.
        super.endElement(p);
        if(value.length() < 1)
            throw new SAXParseException("Min length of 1 undershoot.", p.getLocator());
        if(value.length() > 4)
            throw new SAXParseException("Max length of 4 exeeded.", p.getLocator());
    }
}
