/*
 * A text value limited to a fixed list of six four-letter document type codes, which is enforced
 * when parsing of the element ends.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DocumentType3Code extends TextValue
{
    private static final long serialVersionUID = 1L;
    public DocumentType3Code(String value)
        { super(value); }
    
    public DocumentType3Code()
        { super(); }
    
    /**
     * Membership uses String.equals, so matching is exact and case-sensitive: "DISP" passes, while
     * "disp" or " DISP" throws.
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
        // Runs after the superclass step. The exception carries the parser's locator, so the
        // position in the input is reported with the rejected value.
        if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
    }
    
}
