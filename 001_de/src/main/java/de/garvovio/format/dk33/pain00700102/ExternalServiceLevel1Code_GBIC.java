/*
 * Restricts the service level code to the single value SEPA, after the 1 to 4 character length
 * limits, all checked when its element ends.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalServiceLevel1Code_GBIC extends ExternalServiceLevel1Code {
    
    private static final long serialVersionUID = 1L;
    
    public ExternalServiceLevel1Code_GBIC(String value) {
        super(value);
    }
    
    public ExternalServiceLevel1Code_GBIC() {
    }
    
    /**
     * Holds only SEPA, and the lookup is exact, so sepa or SEPB is rejected.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
    static {
        ALLOWED_VALUES.add("SEPA");
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);

        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());    
        }

        if (value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());    
        }
        
        // Runs last, so a value of five or more characters reports the length error before this
        // one.
        if(!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException("Value '" + value + "' not allowed",
                    parser.getLocator());
        }
    }
    
}
