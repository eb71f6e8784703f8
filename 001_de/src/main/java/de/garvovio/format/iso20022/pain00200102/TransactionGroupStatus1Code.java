/*
 * Text element restricted to ten status codes, checked when parsing reaches the end of the
 * element.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class TransactionGroupStatus1Code 
    extends TextValue
{
    private static final long serialVersionUID = 1L;

    /**
     * Stores the given value. This class adds no list check here; the check happens only in
     * endElement.
     */
    public TransactionGroupStatus1Code(String value) {
        super(value);
    }

    public TransactionGroupStatus1Code() {}
    
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(10);
    
    static {
        ALLOWED_VALUES.add("ACCP");
        ALLOWED_VALUES.add("ACCR");
        ALLOWED_VALUES.add("ACSC");
        ALLOWED_VALUES.add("ACSP");
        ALLOWED_VALUES.add("ACTC");
        ALLOWED_VALUES.add("ACWC");
        ALLOWED_VALUES.add("PART");
        ALLOWED_VALUES.add("PDNG");
        ALLOWED_VALUES.add("RCVD");
        ALLOWED_VALUES.add("RJCT");
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        
        // contains uses exact String equality, so 'RJCT' passes and 'rjct' fails. A null value
        // also fails and produces the message Value 'null' not allowed.
        if(!ALLOWED_VALUES.contains(value)) {
            throw new SAXException("Value '" + value + "' not allowed");
        }
    }
}
