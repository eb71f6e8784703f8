/*
 * A code value held to a length of one to four characters, which is enforced once the element's
 * end has been processed.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalPersonIdentification1Code extends TextValue
{
    private static final long serialVersionUID = 1L;
    public ExternalPersonIdentification1Code(String value)
        { super(value); }
    
    public ExternalPersonIdentification1Code()
        { super(); }

    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // Bounds are inclusive and checked minimum first. For example, "" fails here with a
        // message naming 1, and a five-character value fails next with one naming 4.
        if (value.length() < 1) throw new SAXParseException("Min length of " + 1 + " undershoot.", parser.getLocator());
        if (value.length() > 4) throw new SAXParseException("Max length of " + 4 + " exeeded.", parser.getLocator());
    }
    
}
