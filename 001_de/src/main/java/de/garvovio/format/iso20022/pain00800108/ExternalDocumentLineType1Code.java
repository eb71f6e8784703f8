/*
 * A code value accepted when it is one to four characters long, checked once the element's end has
 * been handled by the superclass.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalDocumentLineType1Code extends TextValue
{
    private static final long serialVersionUID = 1L;
    public ExternalDocumentLineType1Code(String value)
        { super(value); }
    
    public ExternalDocumentLineType1Code()
        { super(); }

    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // Runs after super.endElement, on the value as it stands then. "" fails here, and "ABCDE"
        // passes this test but fails the maximum.
        if (value.length() < 1) throw new SAXParseException("Min length of " + 1 + " undershoot.", parser.getLocator());
        if (value.length() > 4) throw new SAXParseException("Max length of " + 4 + " exeeded.", parser.getLocator());
    }
    
}
