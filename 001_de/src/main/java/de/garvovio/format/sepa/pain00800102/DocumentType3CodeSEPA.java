/*
 * Text code that accepts one value only, SCOR, checked after the text has been read at the end of
 * the element.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DocumentType3CodeSEPA extends TextValue
{
    private static final long serialVersionUID = 1L;

    public DocumentType3CodeSEPA(String value)
    {
        super(value);
    }

    public DocumentType3CodeSEPA()
    {
    }
    
    /**
     * The membership test is exact and case-sensitive, so scor or a padded SCOR fails.
     */
    private final static HashSet<String> ALLOWED_VALUES = new HashSet<>(1);
    
    static
    {
        ALLOWED_VALUES.add("SCOR");
    }
    
    @Override
    protected void    endElement     ( ElementParser  p ) throws SAXException
    {
        super.endElement(p);
        // A null value also fails contains.
        if(!ALLOWED_VALUES.contains(value))
            throw new SAXParseException("Value '" + value + "' not allowed", p.getLocator());
    }
}
