/*
 * Text element restricted to three codes, BOTH, CRED and DEBT. super.endElement reads the text
 * first, then an exact, case-sensitive lookup rejects anything else, such as "Both".
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class RegulatoryReportingType1Code extends TextValue {
    
    private static final long serialVersionUID = 1L;
    
    public RegulatoryReportingType1Code(String value) {
        super(value);
    }
    
    public RegulatoryReportingType1Code() {
        super();
    }
    
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);
    
    static {
        ALLOWED_VALUES.add("BOTH");
        ALLOWED_VALUES.add("CRED");
        ALLOWED_VALUES.add("DEBT");
    }
    
    @Override
    protected void endElement(ElementParser p) throws SAXException {
        super.endElement(p);
        // The thrown SAXParseException carries the parser's locator, so the error reports the
        // position in the input.
        if (!ALLOWED_VALUES.contains(this.value)) {
            throw new SAXParseException("Value '" + this.value + "' not allowed", p.getLocator());
        }
    }
    
}
