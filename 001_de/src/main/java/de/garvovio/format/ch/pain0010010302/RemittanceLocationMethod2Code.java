package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class RemittanceLocationMethod2Code extends TextValue {
    
    private static final long serialVersionUID = 1L;
    
    public RemittanceLocationMethod2Code(String value) {
        super(value);
    }
    
    public RemittanceLocationMethod2Code() {
        super();
    }
    
    /**
     * Six four-letter codes are accepted, compared exactly and case sensitively.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
    
    static {
        ALLOWED_VALUES.add("EDIC");
        ALLOWED_VALUES.add("EMAL");
        ALLOWED_VALUES.add("FAXI");
        ALLOWED_VALUES.add("POST");
        ALLOWED_VALUES.add("SMSM");
        ALLOWED_VALUES.add("URID");
    }
    
    @Override
    protected void endElement(ElementParser p) throws SAXException {
        super.endElement(p);
        // An empty, null or lowercase value fails here. The parser's locator gives the position in
        // the input.
        if (!ALLOWED_VALUES.contains(this.value)) {
            throw new SAXParseException("Value '" + this.value + "' not allowed", p.getLocator());
        }
    }
    
}
