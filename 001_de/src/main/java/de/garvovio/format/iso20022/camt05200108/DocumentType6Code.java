/*
 * Text code restricted to sixteen four-letter values, checked once the element has been parsed. A
 * value passed to the String constructor skips this check.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DocumentType6Code extends TextValue {
    private static final long serialVersionUID = 1L;

    
    
    public DocumentType6Code(String value)
    {
        super(value);
    }

    public DocumentType6Code()
    {
    }
    
    

    // *****************************************************************
    // Allowed values
    // *****************************************************************

    private final static HashSet<String> ALLOWED_VALUES = new HashSet<>(16);

    static {
        ALLOWED_VALUES.add("AROI");
        ALLOWED_VALUES.add("BOLD");
        ALLOWED_VALUES.add("CINV");
        ALLOWED_VALUES.add("CMCN");
        ALLOWED_VALUES.add("CNFA");
        ALLOWED_VALUES.add("CREN");
        ALLOWED_VALUES.add("DEBN");
        // DISP and PUOR also appear in the six-value DocumentType3Code set, whereas SCOR is
        // accepted there and rejected here.
        ALLOWED_VALUES.add("DISP");
        ALLOWED_VALUES.add("DNFA");
        ALLOWED_VALUES.add("HIRI");
        ALLOWED_VALUES.add("MSIN");
        ALLOWED_VALUES.add("PUOR");
        ALLOWED_VALUES.add("SBIN");
        ALLOWED_VALUES.add("SOAC");
        ALLOWED_VALUES.add("TSUT");
        ALLOWED_VALUES.add("VCHR");
    }

    // *****************************************************************
    // Parse handling
    // *****************************************************************

    @Override
    protected void endElement(ElementParser parser) throws SAXException {

        super.endElement(parser);
        // The check runs after super.endElement, and matching is exact. A value in a different
        // case, or a null value, throws a SAXParseException located through the parser's locator.
        if(!ALLOWED_VALUES.contains(value))
        {
            throw new SAXParseException("Value '"+value+"' not allowed" , parser.getLocator());
        }
    }
    
    

}
