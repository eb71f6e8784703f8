/*
 * A code value allowed one to thirty-five characters, far longer than the four-character codes
 * beside it, checked when the element ends.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalLocalInstrument1Code extends TextValue
{
    private static final long serialVersionUID = 1L;
    public ExternalLocalInstrument1Code(String value)
        { super(value); }
    
    public ExternalLocalInstrument1Code()
        { super(); }

    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // The range is inclusive: a 35-character value passes and 36 characters fail the next
        // test. An empty value fails here before the maximum is checked.
        if (value.length() < 1) throw new SAXParseException("Min length of " + 1 + " undershoot.", parser.getLocator());
        if (value.length() > 35) throw new SAXParseException("Max length of " + 35 + " exeeded.", parser.getLocator());
    }
    
}
