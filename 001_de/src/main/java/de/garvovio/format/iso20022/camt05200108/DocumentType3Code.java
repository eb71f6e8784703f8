/*
 * Text code restricted to a fixed set of six four-letter values, checked when parsing of the
 * element ends. A value passed to the String constructor skips this check.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DocumentType3Code extends TextValue {
    private static final long serialVersionUID = 1L;

    
    
    public DocumentType3Code(String value)
    {
        super(value);
    }

    public DocumentType3Code()
    {
    }
    
    

    // *****************************************************************
    // Allowed values
    // *****************************************************************

    private final static HashSet<String> ALLOWED_VALUES = new HashSet<>(6);

    static {
        ALLOWED_VALUES.add("DISP");
        ALLOWED_VALUES.add("FXDR");
        ALLOWED_VALUES.add("PUOR");
        ALLOWED_VALUES.add("RADM");
        ALLOWED_VALUES.add("RPIN");
        ALLOWED_VALUES.add("SCOR");
    }

    // *****************************************************************
    // Parse handling
    // *****************************************************************

    @Override
    protected void endElement(ElementParser parser) throws SAXException {

        super.endElement(parser);
        // The check runs after super.endElement has handled the element. HashSet.contains is exact
        // and case-sensitive, so RADM passes, while radm or a null value fails.
        if(!ALLOWED_VALUES.contains(value))
        {
            // The exception carries the parser's locator, so the error points at the element that
            // was rejected.
            throw new SAXParseException("Value '"+value+"' not allowed" , parser.getLocator());
        }
    }
    
    

}
