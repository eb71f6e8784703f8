/*
 * Holds a text code that must be one of six fixed values, checked when its element ends.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DocumentType3Code extends TextValue {

    private static final long serialVersionUID = 1L;
    
    public DocumentType3Code(String value) {
        super(value);
    }
    
    public DocumentType3Code() {
    }
    
    /**
     * Sized for the six codes added in the static block below; only endElement reads the set.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
    static {
        ALLOWED_VALUES.add("DISP");
        ALLOWED_VALUES.add("FXDR");
        ALLOWED_VALUES.add("PUOR");
        ALLOWED_VALUES.add("RADM");
        ALLOWED_VALUES.add("RPIN");
        ALLOWED_VALUES.add("SCOR");
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        
        // The lookup is exact and case-sensitive, so DISP passes and disp throws a
        // SAXParseException at the parser's location.
        if(!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException("Value '" + value + "' not allowed",
                    parser.getLocator());
        }
    }
    
}
