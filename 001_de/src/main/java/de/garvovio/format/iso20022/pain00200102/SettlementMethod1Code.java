/*
 * Text element whose value must be one of four fixed codes. The check runs when parsing reaches
 * the element's end.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class SettlementMethod1Code 
    extends TextValue
{
    private static final long serialVersionUID = 1L;

    public SettlementMethod1Code(String value) {
        super(value);
    }

    public SettlementMethod1Code() {}
    
    /**
     * Filled once in the static block and shared by all instances. Membership is exact and
     * case-sensitive, so 'clrg' or ' CLRG' is rejected.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(4);
    
    static {
        ALLOWED_VALUES.add("CLRG");
        ALLOWED_VALUES.add("COVE");
        ALLOWED_VALUES.add("INDA");
        ALLOWED_VALUES.add("INGA");
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The inherited end handling runs before value is tested.
        super.endElement(parser);
        
        if(!ALLOWED_VALUES.contains(value)) {
            throw new SAXException("Value '" + value + "' not allowed");
        }
    }
}
