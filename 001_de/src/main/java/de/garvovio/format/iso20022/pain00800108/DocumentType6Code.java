/*
 * A text value limited to a fixed list of sixteen four-letter document type codes, which is
 * checked when parsing of the element ends.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DocumentType6Code extends TextValue
{
    private static final long serialVersionUID = 1L;
    public DocumentType6Code(String value)
        { super(value); }
    
    public DocumentType6Code()
        { super(); }
    
    /**
     * Initial capacity 16 matches the entry count, but with the default load factor of 0.75 the
     * table grows once the 13th entry is added. Lookup is exact and case-sensitive, so "CINV"
     * passes and "cinv" does not.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(16);
    static {
        ALLOWED_VALUES.add("AROI");
        ALLOWED_VALUES.add("BOLD");
        ALLOWED_VALUES.add("CINV");
        ALLOWED_VALUES.add("CMCN");
        ALLOWED_VALUES.add("CNFA");
        ALLOWED_VALUES.add("CREN");
        ALLOWED_VALUES.add("DEBN");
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
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // Checked only after super.endElement has run. Any value outside the set, including one
        // with surrounding spaces, raises a SAXParseException located at the parser's current
        // position.
        if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
    }
    
}
